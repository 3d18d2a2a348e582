/*
 * Tracks one gesture at a time. DOWN resets the drag state; MOVE becomes a drag once either axis
 * passes the touch slop, then moves the button by each step's delta, clamped to the parent. UP
 * after a drag is consumed, so no click fires.
 */
package com.elratec.comfortablehome.custom;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A floating action button that can be dragged within its parent. A touch that moves less than the
 * touch slop stays a click.
 */
public class DragFloatActionButton extends FloatingActionButton {

    private float lastX;
    private float lastY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the button itself moves; coordinates
                // relative to the view would shift under the finger.
                isDrag = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Until the slop is passed, the event goes on to super, so press feedback and
                // click stay normal. Once isDrag is set, even small moves reposition the button.
                if (!isDrag && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    break;
                }
                isDrag = true;
                View parent = (View) getParent();
                // Clamps to the parent: with a parent 1080 wide and a button 150 wide, x stays
                // within 0..930.
                setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                // Resets the reference point so the next dx is only the new step, not the total.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // Consuming UP keeps super from firing a click, and setPressed(false) clears the
                // pressed look left over from DOWN.
                if (isDrag) {
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
