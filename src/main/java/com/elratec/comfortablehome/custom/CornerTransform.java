/*
 * Centre-crops the source into a bitmap of the target size and paints it through a rounded-rect
 * path. Each corner uses the radius or 0, as set by setExceptCorner, and getId folds all of these
 * settings into Glide's cache key.
 */
package com.elratec.comfortablehome.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 3 transformation that centre-crops the picture to the target size and rounds its corners by the given
 * radius (in dp). setExceptCorner(leftTop, rightTop, leftBottom, rightBottom): true keeps that corner square.
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        super(context);
        // Converted from dp to pixels once, at construction: 8 dp on a density-3 screen becomes 24
        // px.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Reuses a pooled bitmap of the output size when one is free, and otherwise allocates a
        // new one.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        // The larger of the two ratios makes the picture cover both sides. For a 200×100 source
        // into 100×100, the scale is max(0.5, 1) = 1 and the x shift is (100 − 200) / 2 = −50, so
        // the middle half shows.
        float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f,
                (outHeight - toTransform.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // An excepted corner gets radius 0, which draws it square.
        float lt = exceptLeftTop ? 0 : radius, rt = exceptRightTop ? 0 : radius;
        float lb = exceptLeftBottom ? 0 : radius, rb = exceptRightBottom ? 0 : radius;
        Path path = new Path();
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // clockwise; that is why rb comes before lb.
        path.addRoundRect(new RectF(0, 0, outWidth, outHeight),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public String getId() {
        // Includes the radius and all four flags, so Glide caches differently cornered results
        // apart.
        return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
