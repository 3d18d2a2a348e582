/*
 * Hosts MineFragment in a bare AppCompatActivity, logged in as customer 1, after appending known
 * order and reservation rows to the stub server's tables so each badge has a predictable number.
 * setUp counts the matching rows before it appends, so each expected badge is the existing count
 * plus the rows added. It also records the table sizes and a deep copy of the first customer row.
 * tearDown lets pending requests settle, destroys the host, trims the tables back to their
 * recorded sizes and writes the saved customer fields back, so later tests see the shared data as
 * it was.
 */
package com.elratec.comfortablehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elratec.comfortablehome.activity.AccountSafeActivity;
import com.elratec.comfortablehome.activity.AddressManagerActivity;
import com.elratec.comfortablehome.activity.Advertisment3DetailActivity;
import com.elratec.comfortablehome.activity.MineInfoActivity;
import com.elratec.comfortablehome.activity.YinsiActivity;
import com.elratec.comfortablehome.utils.FirstEvent;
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

import de.greenrobot.event.EventBus;
import q.rorbin.badgeview.QBadgeView;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private StubServer server;
    /**
     * The live row inside the server's table; edits made through the app, such as a new nickname,
     * land here.
     */
    private JsonObject customer;
    /**
     * Snapshot taken before any test runs, used to restore the live row afterwards.
     */
    private JsonObject saved;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;
    private MineFragment fragment;
    private JsonArray orders;
    private JsonArray reserves;
    private int ordersBefore;
    private int reservesBefore;
    /**
     * Expected badge numbers, computed before the extra rows are appended.
     */
    private int toPay;
    private int toReceive;
    private int toDeal;
    private int toComment;

    /**
     * Builds a row owned by customer 1 that holds a single extra key.
     */
    private static JsonObject row(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", "1");
        o.addProperty(key, value);
        return o;
    }

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        customer = server.table("shell", "customers").get(0).getAsJsonObject();
        saved = customer.deepCopy();
        orders = server.table("shop", "orders");
        reserves = server.table("home", "design_reserves");
        ordersBefore = orders.size();
        reservesBefore = reserves.size();
        // Customer 1's unpaid orders (status "0") plus the two appended below; with one existing
        // such row, the badge should read 3.
        toPay = count(orders, "order_status", "0") + 2;
        // Plus the single status "3" order appended below.
        toReceive = count(orders, "order_status", "3") + 1;
        // Pending reservations across all three tables, plus the state "0" row appended to
        // design_reserves.
        toDeal = reservations("0") + 1;
        // No state "1" row is appended, so this is the existing count alone.
        toComment = reservations("1");
        orders.add(row("order_status", "0"));
        orders.add(row("order_status", "0"));
        orders.add(row("order_status", "3"));
        reserves.add(row("state", "0"));
        // Logging in before the fragment is created means its first load already belongs to
        // customer 1.
        AppTestSupport.login("1");
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
        fragment = new MineFragment();
        // commitNow builds the fragment's view synchronously, so its fields are set when setUp
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        // The fragment leaves EventBus when destroyed; its requests answer first.
        AppTestSupport.settle();
        controller.pause().stop().destroy();
        // Rows appended during setUp or by the app sit at the end, so trimming from the end down
        // to the recorded size removes only them.
        while (orders.size() > ordersBefore) {
            orders.remove(orders.size() - 1);
        }
        while (reserves.size() > reservesBefore) {
            reserves.remove(reserves.size() - 1);
        }
        // add() replaces the value under every saved key, undoing changes the app made to those
        // fields.
        for (String key : saved.keySet()) {
            customer.add(key, saved.get(key));
        }
    }

    /**
     * Once a badge is bound, the target sits in a container that is no longer a LinearLayout, as
     * the tests' first waits check; the badge view is that container's last child.
     */
    private static int badge(View target) {
        ViewGroup container = (ViewGroup) target.getParent();
        return ((QBadgeView) container.getChildAt(container.getChildCount() - 1)).getBadgeNumber();
    }

    /**
     * Idling runs any posted click work before the next started intent is read; the result is null
     * when nothing was started.
     */
    private Intent click(int id) {
        fragment.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsNicknameAndBadgesAndOpensTheRows() {
        // Waits for the profile name and for both badges to be bound, since badge() needs the new
        // container.
        AppTestSupport.waitFor(() -> "Li Lei".equals(fragment.tvName.getText().toString())
                && !(fragment.llOrderWaitPay.getParent() instanceof android.widget.LinearLayout)
                && !(fragment.llYuyueWaitDeal.getParent() instanceof android.widget.LinearLayout));
        // Binding can happen before the counts arrive, so the numbers are awaited separately.
        AppTestSupport.waitFor(() -> badge(fragment.llOrderWaitPay) == toPay && badge(fragment.llYuyueWaitDeal) == toDeal);
        // These two are read directly, on the assumption that they arrived with the awaited ones.
        assertEquals(toReceive, badge(fragment.llOrderWaitShouhuo));
        assertEquals(toComment, badge(fragment.llYuyueWaitComment));

        assertEquals(AccountSafeActivity.class.getName(), click(R.id.ll_anquan).getComponent().getClassName());
        Intent address = click(R.id.ll_address);
        assertEquals(AddressManagerActivity.class.getName(), address.getComponent().getClassName());
        // The address screen is opened in the mode whose tag is "1".
        assertEquals("1", address.getStringExtra("tag"));
        Intent service = click(R.id.ll_kehu_fuwu);
        assertEquals(Advertisment3DetailActivity.class.getName(), service.getComponent().getClassName());
        // Customer service opens the ad detail page for id "5".
        assertEquals("5", service.getStringExtra("advertis_id"));
        assertEquals(YinsiActivity.class.getName(), click(R.id.ll_yinsi).getComponent().getClassName());
    }

    /** Answers that come while the view is gone are dropped; the view built again still hears refreshMineInfo. */
    @Test
    public void viewBuiltAgainKeepsListening() {
        AppTestSupport.waitFor(() -> "Li Lei".equals(fragment.tvName.getText().toString())
                && !(fragment.llOrderWaitPay.getParent() instanceof android.widget.LinearLayout)
                && !(fragment.llYuyueWaitDeal.getParent() instanceof android.widget.LinearLayout));
        // Detach destroys the view but keeps the fragment; the event posted now must not reach
        // views that are gone, and settle() lets its answers come back first.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        EventBus.getDefault().post(new FirstEvent("refreshMineInfo"));
        AppTestSupport.settle();
        // Attach builds a new view, and the second event must still refill its name.
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        EventBus.getDefault().post(new FirstEvent("refreshMineInfo"));
        AppTestSupport.waitFor(() -> "Li Lei".equals(fragment.tvName.getText().toString()));
    }

    /** Customer 1's reservations in `state`, from the tables My reservations lists. */
    private int reservations(String state) {
        // Sums matching rows from the two service tables and from design_reserves.
        return count(server.table("service", "apt_shops"), "state", state)
                + count(server.table("service", "apt_designs"), "state", state) + count(reserves, "state", state);
    }

    /**
     * Counts rows whose "customer_id" is "1" and whose key equals value as a string; rows missing
     * either key are skipped.
     */
    private static int count(JsonArray rows, String key, String value) {
        int n = 0;
        for (com.google.gson.JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("customer_id") && "1".equals(o.get("customer_id").getAsString()) && o.has(key)
                    && value.equals(o.get(key).getAsString())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void editedProfileShowsOnMine() {
        AppTestSupport.waitFor(() -> "Li Lei".equals(fragment.tvName.getText().toString()));
        Intent edit = click(R.id.ll_mine_info);
        final MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, edit).setup().get();
        final EditText nickname = info.findViewById(R.id.et_username);
        // Waits for the form to load first, so the loaded nickname cannot overwrite the typed one
        // later.
        AppTestSupport.waitFor(() -> "Li Lei".equals(nickname.getText().toString()));
        nickname.setText("Han Meimei");
        info.findViewById(R.id.btn_commit).performClick();
        // Mine shows the new nickname without being rebuilt.
        AppTestSupport.waitFor(() -> "Han Meimei".equals(fragment.tvName.getText().toString()));
    }
}
