package com.elratec.comfortablehome.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DragFloatActionButtonTest {

    private static void touch(DragFloatActionButton b, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        b.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aDragMovesTheButtonAndATapClicksIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        final DragFloatActionButton button = new DragFloatActionButton(activity);
        parent.addView(button, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(parent, new FrameLayout.LayoutParams(1000, 1000));
        parent.measure(1000, 1000);
        parent.layout(0, 0, 1000, 1000);
        final int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_MOVE, 250, 350);
        touch(button, MotionEvent.ACTION_UP, 250, 350);
        ShadowLooper.idleMainLooper();
        assertTrue(button.getX() > 0 && button.getY() > 0);
        assertEquals(0, clicks[0]);

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_UP, 50, 50);
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
    }
}
