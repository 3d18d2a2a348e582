/*
 * Covers the shop reservation screens against the StubServer service tables. It opens a city's
 * shop list from the home and renovation fragments, books a visit while logged out by way of
 * login, and comments on a handled visit so it shows in the shop's comment list. setUp records how
 * many rows apt_shops and apt_comments hold, as the sizes tearDown trims back to. Unlike the shop
 * tests, this class builds activities through its own open and keeps their controllers for
 * tearDown.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.HomeFragment;
import com.elratec.comfortablehome.HomeFragmentTest;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.RenovationFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReserveActivityTest {

    private StubServer server;
    /**
     * Row counts at setUp; trim keeps only the rows before these indexes, so tests must only
     * append to those tables, never insert earlier.
     */
    private int visits;
    private int comments;
    /**
     * Holds each controller made by open; activities built another way, like the login screen, are
     * not listed and are not destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        visits = server.table("service", "apt_shops").size();
        comments = server.table("service", "apt_comments").size();
    }

    /** The screens leave EventBus, and the stand-in loses the visits and comments this test added. */
    @After
    public void tearDown() {
        AppTestSupport.settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        trim(server.table("service", "apt_shops"), visits);
        trim(server.table("service", "apt_comments"), comments);
    }

    /**
     * Removes at index size until the array is back to size rows. With size 3 and 5 rows it
     * removes index 3 twice; a size at or above the current count removes nothing.
     */
    private static void trim(JsonArray rows, int size) {
        while (rows.size() > size) {
            rows.remove(size);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load has already
     * been requested when it returns.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleView);
    }

    private static void click(View view) {
        // Idling the main looper runs what the click posted to the main thread before the test
        // looks at the result.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachTabOpensTheShopsOfItsCity() {
        HomeFragment home = new HomeFragment();
        Activity homeHost = HomeFragmentTest.host(home);
        // A filled-in shop count shows that the fragment's shop data has loaded, so the link below
        // has a city to send.
        AppTestSupport.waitFor(() -> home.getView().<TextView>findViewById(R.id.tv_reserve_shop_count).length() > 0);
        click(home.getView().findViewById(R.id.ll_reserve_shop));
        Intent jinan = shadowOf(homeHost).getNextStartedActivity();
        // The home fragment sends 济南 as city_name without any city being picked.
        assertEquals("济南", jinan.getStringExtra("city_name"));

        RenovationFragment experience = new RenovationFragment();
        Activity experienceHost = HomeFragmentTest.host(experience);
        TextView count = experience.getView().findViewById(R.id.tv_reserve_shop_count);
        AppTestSupport.waitFor(() -> count.length() > 0);
        // On the renovation fragment the city comes from a dialog. The wait for the count to read
        // 1 shows the newly chosen city's shops have loaded before the link is clicked.
        click(experience.getView().findViewById(R.id.ll_city));
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        HomeFragmentTest.pick(1);
        AppTestSupport.waitFor(() -> count.getText().toString().equals("1"));
        click(experience.getView().findViewById(R.id.ll_reserve_shop));
        Intent qingdao = shadowOf(experienceHost).getNextStartedActivity();
        assertEquals(ReserveActivity.class.getName(), qingdao.getComponent().getClassName());
        assertEquals("青岛", qingdao.getStringExtra("city_name"));

        // The intent caught from the home fragment is reused, so the list opens with exactly the
        // extras the fragment sends.
        ReserveActivity shops = open(ReserveActivity.class, jinan);
        // MyReserveActivityTest.row finds the row at index 1 whose tv_name matches. Address and
        // comment count are then read from child 0, the first shop.
        View row = MyReserveActivityTest.row(list(shops), 1, R.id.tv_name, "舒适加 济南高新店");
        assertEquals(2, list(shops).getAdapter().getItemCount());
        assertEquals("陈经理：13900000002", ((TextView) row.findViewById(R.id.tv_contact)).getText().toString());
        View first = list(shops).getChildAt(0);
        assertEquals("济南市历下区经十路 100 号", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void bookingLoggedOutGoesThroughLoginIntoMyReservations() {
        // With no login call, pressing the reserve button sends the user to LoginActivity instead
        // of booking.
        ReserveActivity shops = open(ReserveActivity.class, new Intent().putExtra("city_name", "济南"));
        View row = MyReserveActivityTest.row(list(shops), 1, R.id.tv_name, "舒适加 济南高新店");
        click(row.findViewById(R.id.btn_reserve));
        Intent intent = shadowOf(shops).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // Built outside open, so tearDown does not destroy this login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        JsonArray saved = server.table("service", "apt_shops");
        // Logging in completes the pending booking; the wait ends once one visit row is appended
        // and a toast has been shown.
        AppTestSupport.waitFor(() -> saved.size() == visits + 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("预约成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        // The new row sits at index visits, the count before the test. shop_id 2 is the shop
        // booked from row 1, and user_name comes from the logged-in account.
        JsonObject visit = saved.get(visits).getAsJsonObject();
        assertEquals("1", visit.get("customer_id").getAsString());
        assertEquals("2", visit.get("shop_id").getAsString());
        assertEquals("Li Lei", visit.get("user_name").getAsString());
        assertEquals("13800000000", visit.get("mobile_phone").getAsString());

        MyReserveActivity mine = open(MyReserveActivity.class, new Intent());
        // The booking appears in My Reservations at the same index as in the table, with the state
        // text for an unhandled visit.
        View booked = MyReserveActivityTest.row(mine.recycleView, visits, R.id.tv_shop_name, "舒适加 济南高新店");
        assertEquals("未处理", ((TextView) booked.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aCommentOnAVisitShowsInTheShopsCommentsAndCount() {
        AppTestSupport.login("1");
        // a visit to the Qingdao shop that the shop has handled: it waits for the comment
        JsonObject visit = new JsonObject();
        // server.nextId gives the visit its id, which the comment screen gets as apt_id with
        // apt_type 0.
        visit.addProperty("apt_shop_id", server.nextId());
        visit.addProperty("customer_id", "1");
        visit.addProperty("shop_id", "3");
        visit.addProperty("state", "1");
        server.table("service", "apt_shops").add(visit);

        ReserveShopCommentActivity comment = open(ReserveShopCommentActivity.class, new Intent()
                .putExtra("apt_id", visit.get("apt_shop_id").getAsString()).putExtra("apt_type", "0"));
        ((EditText) comment.findViewById(R.id.et_comment)).setText("店员很热情");
        click(comment.findViewById(R.id.btn_commit));
        // The comment screen finishes once the server has taken the comment.
        AppTestSupport.waitFor(comment::isFinishing);

        ReserveActivity shops = open(ReserveActivity.class, new Intent().putExtra("city_name", "青岛"));
        // The first 青岛 row must show a comment count of 1, the comment just posted. Its ll_comment
        // opens ReserveCommentActivity for shop 3.
        View row = MyReserveActivityTest.row(list(shops), 0, R.id.tv_comment_count, "1");
        click(row.findViewById(R.id.ll_comment));
        Intent intent = shadowOf(shops).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("shop_id"));
        ReserveCommentActivity read = open(ReserveCommentActivity.class, intent);
        View shown = MyReserveActivityTest.row(list(read), 0, R.id.tv_comment, "店员很热情");
        // The commenter's name is shown in tv_phone, and the list holds only this one comment.
        assertEquals("Li Lei", ((TextView) shown.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(1, list(read).getAdapter().getItemCount());
    }
}
