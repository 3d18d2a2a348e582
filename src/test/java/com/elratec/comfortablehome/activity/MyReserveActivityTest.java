/*
 * Tests the reservation screen for customer 1 against the stub server. The shop list (recycleView)
 * and the design list (recycleView2) are filtered by state tabs. A design row opens its photos in
 * ImagePagerActivity, and commenting a waiting reservation through ReserveShopCommentActivity
 * moves it to the finished tab. Because data arrives asynchronously, the row helper lays a list
 * out and waits until a row shows the given text. setUp builds the screen without extras, and
 * tearDown settles it and destroys it.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.imagepicker.ImagePagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyReserveActivityTest {

    private StubServer server;
    private ActivityController<MyReserveActivity> controller;
    private MyReserveActivity activity;

    @Before
    public void setUp() {
        // Kept to read the comments table after a comment is sent.
        server = AppTestSupport.server();
        AppTestSupport.login("1");
        // opened from Mine's 我的预约 without extras; it refreshes by itself
        controller = Robolectric.buildActivity(MyReserveActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        AppTestSupport.settle();
        controller.pause().stop().destroy();
    }

    /**
     * Idling the main looper runs the click's posted work before the next check.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list's rows, laid out, once the row at `index` shows `text` in view `id`. */
    static View row(RecyclerView list, int index, int id, String text) {
        AppTestSupport.waitFor(() -> {
            // Measuring and laying out into a fixed box creates the child views; getChildAt sees
            // only laid-out children, so index counts from the first visible row.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            View row = list.getChildAt(index);
            return row != null && text.equals(((TextView) row.findViewById(id)).getText().toString());
        });
        // Layout is not redone after the wait, so this is the same child the condition matched.
        return list.getChildAt(index);
    }

    @Test
    public void showsShopAndDesignReservationsByStateAndOpensDesignPhotos() {
        row(activity.recycleView, 0, R.id.tv_shop_name, "舒适加 济南旗舰店");
        // Three shop reservations in all; the untreated tab narrows them to one.
        assertEquals(3, activity.recycleView.getAdapter().getItemCount());
        click(activity.tvNodeal);
        AppTestSupport.waitFor(() -> activity.recycleView.getAdapter().getItemCount() == 1);
        View untreated = row(activity.recycleView, 0, R.id.tv_state, "未处理");
        assertEquals("2026-12-20 14:00", ((TextView) untreated.findViewById(R.id.tv_yuyue_time)).getText().toString());
        // An untreated reservation has no comment button.
        assertEquals(View.GONE, untreated.findViewById(R.id.btn_comment).getVisibility());

        click(activity.tvSheji);
        // On the design tab, the first row's number differs between the first tab and the comment
        // tab.
        row(activity.recycleView2, 0, R.id.tv_num, "2");
        click(activity.tvComment);
        // The shop list is hidden while the design list shows.
        assertEquals(View.GONE, activity.recycleView.getVisibility());
        View design = row(activity.recycleView2, 0, R.id.tv_num, "1");
        assertEquals("3室2厅2卫1厨", ((TextView) design.findViewById(R.id.tv_huxing)).getText().toString());
        assertEquals(View.VISIBLE, design.findViewById(R.id.btn_comment).getVisibility());
        TextView pics = design.findViewById(R.id.tv_pic);
        // The label gives the photo count, and the pager below gets the same two images.
        assertEquals("2图", pics.getText().toString());
        click(pics);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // Image paths are made absolute against the server base in their stored order, and the
        // pager opens at index 0.
        assertArrayEquals(new String[]{"http://203.0.113.10:9080/greenhome/upload/design/1a.png",
                "http://203.0.113.10:9080/greenhome/upload/design/1b.png"}, pager.getStringArrayExtra("image_urls"));
        assertEquals(0, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void commentingAReservationMovesItToFinished() {
        row(activity.recycleView, 0, R.id.tv_shop_name, "舒适加 济南旗舰店");
        click(activity.tvComment);
        View waiting = row(activity.recycleView, 0, R.id.tv_state, "待评价");
        click(waiting.findViewById(R.id.btn_comment));
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The row passes its reservation id and type; this shop row sends type "0".
        assertEquals("2", open.getStringExtra("apt_id"));
        assertEquals("0", open.getStringExtra("apt_type"));

        ReserveShopCommentActivity comment = Robolectric.buildActivity(ReserveShopCommentActivity.class, open).setup().get();
        click(comment.findViewById(R.id.btn_commit));
        // An empty comment is refused before any request.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("讲解很细致");
        click(comment.findViewById(R.id.btn_commit));
        AppTestSupport.waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // refreshList: the list shows the finished tab with the reservation in it
        row(activity.recycleView, 0, R.id.tv_state, "已完成");
        // After the refresh, the finished tab label is highlighted in colorAccent.
        assertEquals(activity.getColor(R.color.colorAccent), activity.tvFinish.getCurrentTextColor());
        boolean shown = false;
        // Every laid-out row is scanned, since the commented reservation need not be first.
        for (int i = 0; i < activity.recycleView.getChildCount(); i++) {
            shown |= "2026-11-25 10:00".equals(((TextView) activity.recycleView.getChildAt(i)
                    .findViewById(R.id.tv_yuyue_time)).getText().toString());
        }
        assertTrue(shown);
        JsonArray comments = server.table("service", "apt_comments");
        JsonObject saved = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("讲解很细致", saved.get("content").getAsString());
        // The stored star count is 5, though the test picked none.
        assertEquals("5", saved.get("comment_stars").getAsString());
    }

    @Test
    public void aReservationNotWaitingForCommentIsRefused() {
        // The same id with type "1" is not a reservation waiting for comment, so the server
        // refuses it.
        ReserveShopCommentActivity comment = Robolectric.buildActivity(ReserveShopCommentActivity.class,
                new Intent().putExtra("apt_id", "2").putExtra("apt_type", "1")).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("好");
        click(comment.findViewById(R.id.btn_commit));
        // The button is enabled again when the answer arrives, which is when the refusal toast
        // shows.
        AppTestSupport.waitFor(() -> comment.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("该预约不能评价", ShadowToast.getTextOfLatestToast());
    }
}
