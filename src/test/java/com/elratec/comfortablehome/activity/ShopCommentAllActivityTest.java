package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopCommentAllActivityTest {

    @Test
    public void pagesOfTenLoadMoreUntilTheEndAndRefreshStartsOver() {
        AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCommentAllActivity.class).putExtra("product_id", "101");
        ShopCommentAllActivity activity = Robolectric.buildActivity(ShopCommentAllActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        View refresh = activity.findViewById(R.id.refreshLayout);
        assertEquals("更多评论", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        drag(refresh, 400, 100);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);

        // the last page is shown: pulling up again asks for nothing more
        drag(refresh, 400, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        drag(refresh, 100, 400);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
