/*
 * Checks the all-comments list for product 101 against the server's comment table. The first load
 * shows ten rows. A pull-up at the bottom adds the eleventh row and then nothing more, and a
 * pull-down at the top loads the first ten again. A second test makes one refresh fail by removing
 * the comments table. It then restores the table with an extra comment whose nick name is JSON
 * null, and expects both this list and the detail preview to show an empty name.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopCommentAllActivityTest {

    @After
    public void finish() {
        ShopFixtures.finish();
    }

    @Test
    public void pagesOfTenLoadMoreUntilTheEndAndRefreshStartsOver() {
        AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCommentAllActivity.class).putExtra("product_id", "101");
        ShopCommentAllActivity activity = ShopFixtures.start(ShopCommentAllActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        View refresh = activity.findViewById(R.id.refreshLayout);
        assertEquals("更多评论", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // Ten rows is one page; the product has eleven comments, so one row is still to come.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // The list must rest on its last row before an upward drag counts as loading more.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        // Dragging from y 400 to 100 is a pull-up; from 100 to 400 it is a pull-down refresh.
        ShopFixtures.drag(refresh, 400, 100);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);

        // the last page is shown: pulling up again asks for nothing more
        ShopFixtures.drag(refresh, 400, 100);
        ShadowLooper.idleMainLooper();
        // Still eleven after the looper has run, so the second pull-up appended nothing.
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        ShopFixtures.drag(refresh, 100, 400);
        // Back to ten: the refresh replaces the list with the first page instead of appending to
        // it.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void anErrorAnswerEndsTheRefreshAndACommentWithoutNicknameShowsNoName() {
        JsonObject shop = AppTestSupport.server().data.getAsJsonObject("shop");
        JsonArray comments = shop.getAsJsonArray("comments");
        // A deep copy, so setting nick_name to null leaves the original first comment untouched.
        JsonObject nameless = comments.get(0).getAsJsonObject().deepCopy();
        nameless.add("nick_name", JsonNull.INSTANCE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCommentAllActivity.class).putExtra("product_id", "101");
        ShopCommentAllActivity activity = ShopFixtures.start(ShopCommentAllActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        View refresh = activity.findViewById(R.id.refreshLayout);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        try {
            shop.remove("comments"); // the stand-in answers 500
            ShopFixtures.drag(refresh, 100, 400);
            // If the failed answer left the layout refreshing, the next drag would start no load
            // and the wait below would time out.
            AppTestSupport.settle();
            shop.add("comments", comments);
            comments.add(nameless); // the newest, on the first row
            ShopFixtures.drag(refresh, 100, 400);
            // Row 0 holds the newest comment, the appended one, so its empty name comes from the
            // null nick_name.
            AppTestSupport.waitFor(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tv_comment_name)).getText().length() == 0);
            // the detail's preview of the same newest comment shows no name either
            ShopDetailActivity detail = ShopDetailActivityTest.open("101");
            // Twelve means the eleven comments plus the nameless one, so the preview now shows the
            // newest.
            AppTestSupport.waitFor(() -> ShopDetailActivityTest.text(detail, R.id.tv_comment_num).equals("(12)"));
            assertEquals("", ShopDetailActivityTest.text(detail, R.id.tv_comment_name));
        } finally {
            // Runs even when an assertion fails, so later tests again see the original table of
            // eleven comments.
            shop.add("comments", comments);
            comments.remove(nameless);
        }
    }
}
