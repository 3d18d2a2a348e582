// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.app.TakePhotoImpl), which Maven Central doesn't serve: gallery
// and camera through the system's intents, the picture copied or read back in onActivityResult, compressed on a
// background thread to the CompressConfig limits (pixels, then JPEG quality and scale down to the byte limit) and
// handed to the listener on the main thread.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    public static final int RC_PICK_PICTURE_FROM_DOCUMENTS = 1004;
    public static final int RC_PICK_PICTURE_FROM_GALLERY = 1005;
    /** The app's FileProvider (manifest), paths in res/xml/file_paths.xml. */
    private static final String AUTHORITY = "com.elratec.comfortablehome.demo.provider";

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // This stub ignores showCompressDialog and shows nothing while it compresses. TakePhoto's
        // own TakePhotoImpl keeps the flag and shows a progress dialog during compression when it
        // is true.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromGallery() {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (pick.resolveActivity(activity.getPackageManager()) != null) {
            start(pick, RC_PICK_PICTURE_FROM_GALLERY);
            return;
        }
        Intent documents = new Intent(Intent.ACTION_GET_CONTENT);
        documents.addCategory(Intent.CATEGORY_OPENABLE);
        documents.setType("image/*");
        start(documents, RC_PICK_PICTURE_FROM_DOCUMENTS);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        Uri target = outPutUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(outPutUri.getScheme())) {
            try {
                target = FileProvider.getUriForFile(activity, AUTHORITY, new File(outPutUri.getPath()));
            } catch (IllegalArgumentException e) {
                listener.takeFail(null, "无法保存照片");
                return;
            }
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, target);
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(capture, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有找到可用的应用");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This stub saves only outPutUri. TakePhoto's own TakePhotoImpl also saves the compress
        // config, the crop options and the show-dialog flag, and restores them in onCreate.
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY && requestCode != RC_PICK_PICTURE_FROM_DOCUMENTS
                && requestCode != RC_PICK_PICTURE_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final Uri picked = requestCode == RC_PICK_PICTURE_FROM_CAPTURE ? outPutUri : (data == null ? null : data.getData());
        if (picked == null) {
            listener.takeFail(null, "没有获取到照片");
            return;
        }
        final CompressConfig config = compressConfig;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TImage image;
                String failure = null;
                try {
                    File original = original(picked);
                    image = TImage.of(original.getAbsolutePath());
                    if (config != null) {
                        File out = new File(dir(), "compress_" + System.currentTimeMillis() + ".jpg");
                        compress(original, out, config);
                        image.setCompressPath(out.getAbsolutePath());
                    } else {
                        image.setCompressPath(original.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    image = TImage.of(picked.toString());
                    failure = "照片处理失败";
                }
                final TResult result = TResult.of(image);
                final String msg = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            listener.takeSuccess(result);
                        } else {
                            listener.takeFail(result, msg);
                        }
                    }
                });
            }
        }).start();
    }

    private File dir() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    /** The camera's file as it is; a gallery pick copied into the cache. */
    private File original(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.isFile() || file.length() == 0) {
                throw new IOException("no picture in " + file);
            }
            return file;
        }
        File copy = new File(dir(), "pick_" + System.currentTimeMillis());
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return copy;
    }

    /** At most maxPixel on the longer side; JPEG quality, then size, lowered until at most maxSize bytes. */
    static void compress(File src, File out, CompressConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + src);
        }
        int maxPixel = config.getMaxPixel();
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxPixel) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        float scale = Math.min(1f, maxPixel / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (true) {
            Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
            for (int quality = 90; quality >= 10; quality -= 10) {
                bytes.reset();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (bytes.size() <= config.getMaxSize()) {
                    break;
                }
            }
            if (bytes.size() <= config.getMaxSize() || scaled.getWidth() <= 16 || scaled.getHeight() <= 16) {
                break;
            }
            scale *= 0.75f;
        }
        try (OutputStream o = new FileOutputStream(out)) {
            bytes.writeTo(o);
        }
    }
}
