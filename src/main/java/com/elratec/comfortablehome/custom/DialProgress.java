/*
 * Draws a faint 270° track and then a coloured arc over it. setValue clamps the value to 0..80 and
 * redraws, and the arc's sweep is value / 80 of the track: 48 sweeps 270 × 48 / 80 = 162°.
 */
package com.elratec.comfortablehome.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular temperature dial. The value is in half degrees (24℃ is 48), shown as an arc over 0..40℃.
 */
public class DialProgress extends View {
    private static final float MAX = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setValue(float value) {
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a sixteenth of the shorter side. The oval is inset by a full stroke width,
        // so the stroke, which is centred on the oval's edge, stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 16f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#80ffffff"));
        // Starts at 135° (clockwise from three o'clock, lower left) and sweeps 270°, ending lower
        // right and leaving the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#4BDAD8"));
        canvas.drawArc(oval, 135, 270 * value / MAX, false, paint);
    }
}
