package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
        ShopFixtures.drag(refresh, 400, 100);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);

        // the last page is shown: pulling up again asks for nothing more
        ShopFixtures.drag(refresh, 400, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        ShopFixtures.drag(refresh, 100, 400);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }
}
