// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.app.TakePhoto), which Maven Central doesn't serve: the members the app calls.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;

public interface TakePhoto {

    /** Opens the gallery (ACTION_PICK, or ACTION_GET_CONTENT where no gallery answers). */
    void onPickFromGallery();

    /** Opens the camera, which writes the picture into outPutUri (a file Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Compresses every picture to config's size and pixel limits before it is handed over. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onSaveInstanceState(Bundle outState);

    /** Hands the gallery or camera result to the listener's takeSuccess, takeFail or takeCancel. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Told by TakePhotoInvocationHandler what the permission check found before each call. */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
