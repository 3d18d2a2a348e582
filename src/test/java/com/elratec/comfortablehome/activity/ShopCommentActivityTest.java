/*
 * Drives the order comment screen under Robolectric. A fresh copy of seed order SN603 is passed to
 * the screen as its "car" extra. The first product card then gets a rating tap, a text and one
 * gallery photo, and the commit button sends them. The test then reads the StubServer tables for
 * the order status and the newest comment row. It also collects the messages the screen posts
 * while the test object is registered on the default EventBus.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopCommentActivityTest {

    @After
    public void finish() {
        ShopFixtures.finish();
    }

    /**
     * Message text of each FirstEvent received while this test object is registered on the
     * EventBus.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * The greenrobot EventBus finds this method by its name once register(this) has run, and calls
     * it on the main thread.
     */
    public void onEventMainThread(FirstEvent event) {
        events.add(event.getMsg());
    }

    @Test
    public void ratesCommentsWithAPhotoAndTheOrderIsCommented() {
        StubServer server = AppTestSupport.server();
        AppTestSupport.login("1");
        // Granted before the screen starts, so any permission check on the photo path passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The copy gets its own number, so marking it commented leaves seed order SN603 as the
        // other tests expect it.
        String sn = ShopFixtures.order("SN603");
        // Gson maps the server row's keys onto the bean the screen reads from its car extra.
        ShopOrderBean order = new Gson().fromJson(ShopFixtures.row("orders", "order_sn", sn).toString(), ShopOrderBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCommentActivity.class).putExtra("car", order);
        ShopCommentActivity activity = ShopFixtures.start(ShopCommentActivity.class, intent);
        // Registered only after the screen is up, so anything posted while it starts is not
        // collected.
        EventBus.getDefault().register(this);

        // The first child of ll_content is the card for the order's first product line.
        View card = ((android.view.ViewGroup) activity.findViewById(R.id.ll_content)).getChildAt(0);
        View rt = card.findViewById(R.id.rt);
        // A tap one pixel short of the right edge picks the highest rating, which the commit later
        // sends as 5.0 stars.
        touch(rt, rt.getWidth() - 1);
        ((EditText) card.findViewById(R.id.et_comment)).setText("滤网很好装");

        // the add cell opens the photo dialog; the gallery answers with one picture
        RecyclerView pics = card.findViewById(R.id.recyclerView);
        // With no photo picked yet, the picture list holds only the add cell, at position 0.
        pics.getChildAt(0).findViewById(R.id.iv_add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_gallery).performClick();
        // Keeps the gallery request so the result can be delivered under the same request code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/3");
        // Backs the content URI with real JPEG bytes, so the screen can open and decode what it
        // was handed.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        // Two items means the picked photo plus the add cell; the count need not change at once,
        // hence the wait.
        AppTestSupport.waitFor(() -> pics.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.btn_commit).performClick();
        // The screen finishes itself once the commit is answered, so finishing marks the end of
        // the upload.
        AppTestSupport.waitFor(activity::isFinishing);

        assertEquals("6", ShopFixtures.row("orders", "order_sn", sn).get("order_status").getAsString());
        JsonArray comments = server.table("shop", "comments");
        // The newest comment is the last row of the shop comments table.
        JsonObject last = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("滤网很好装", last.get("content").getAsString());
        assertEquals("5.0", last.get("comment_stars").getAsString());
        assertEquals(1, last.getAsJsonArray("comment_pic_list").size());
        assertTrue(events.contains("refreshOrder"));
        EventBus.getDefault().unregister(this);
        comments.remove(comments.size() - 1); // the product's comments stay as ShopDetailActivityTest expects them
    }

    /**
     * A down and an up at the same instant and the same x, at y 5, which the view takes as a tap.
     */
    private static void touch(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * A blank 40 by 30 bitmap compressed at quality 90 gives a small but decodable JPEG.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
