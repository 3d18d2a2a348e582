package org.devio.takephoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.elratec.comfortablehome.AppTestSupport;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

/** The comment and after-sale photos: a gallery pick comes back compressed to the configured limits. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoImplTest {

    @Test
    public void galleryPickIsCompressedToMaxSizeAndPixels() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final TResult[] result = new TResult[1];
        TakePhoto takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(new InvokeListener() {
            @Override
            public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
                return PermissionManager.checkPermission(TContextWrap.of(activity), invokeParam.getMethod());
            }
        }).bind(new TakePhotoImpl(activity, new TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(TResult r) {
                result[0] = r;
            }

            @Override
            public void takeFail(TResult r, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void takeCancel() {
                throw new AssertionError("cancel");
            }
        }));
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(102400).setMaxPixel(2000).create(), true);
        takePhoto.onPickFromGallery();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Noise does not compress, so only quality and scale bring it under 100 KB.
        Bitmap big = Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1500; y += 3) {
            for (int x = 0; x < 3000; x += 3) {
                big.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        big.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        takePhoto.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(picked));

        AppTestSupport.waitFor(() -> result[0] != null);
        assertEquals("image/*", started.intent.getType());
        File compressed = new File(result[0].getImages().get(0).getCompressPath());
        assertTrue(jpeg.size() > 102400);
        assertTrue(compressed.length() > 0 && compressed.length() <= 102400);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), bounds);
        assertTrue(bounds.outWidth <= 2000);
        assertEquals(bounds.outWidth, 2 * bounds.outHeight);
    }
}
