// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar.SimpleRatingBar): draws five stars, a tap or drag
// sets the rating in whole stars, and getRating reports it.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here; this stub reads none of the srb_ XML attributes, so it
     * is always five 24dp stars in fixed colours, unlike SimpleRatingBar, which takes its star
     * count, size and colours from them.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = 24 * getResources().getDisplayMetrics().density;
        filled.setColor(0xFFFFB300);
        empty.setColor(0xFFDDDDDD);
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (starSize * STARS), widthMeasureSpec),
                resolveSize((int) starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = getWidth() / (float) STARS;
            rating = Math.max(1, Math.min(STARS, (float) Math.ceil(event.getX() / size)));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        for (int i = 0; i < STARS; i++) {
            star.reset();
            float cx = size * i + size / 2, cy = size / 2, outer = size / 2 * 0.9f, inner = outer * 0.4f;
            for (int p = 0; p < 10; p++) {
                double a = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            canvas.drawPath(star, i < rating ? filled : empty);
        }
    }
}
