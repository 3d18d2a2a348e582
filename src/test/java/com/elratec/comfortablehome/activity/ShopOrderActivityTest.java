/*
 * Exercises the order list screen for each order state, working on fresh copies of seed orders so
 * status changes leave the seed rows alone. The row helpers click a row and take back the intent
 * it started, with the row's order as the car extra. Reading a row therefore also consumes that
 * started intent. The tests check paying, cancelling and confirming receipt from the list and from
 * the detail screen. They also check that amounts keep their cents and that a cancel in the detail
 * shows up in the list.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderActivityTest {

    @After
    public void finish() {
        ShopFixtures.finish();
    }

    /**
     * Waits until the first row is newestSn, so callers must pass the order the test just copied.
     */
    static ShopOrderActivity orders(String state, String newestSn) {
        AppTestSupport.server();
        AppTestSupport.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra("state", state);
        ShopOrderActivity activity = ShopFixtures.start(ShopOrderActivity.class, intent);
        AppTestSupport.waitFor(() -> newestSn.equals(sn(activity, 0)));
        return activity;
    }

    /** The order number of row i, null when there is no such row. */
    static String sn(ShopOrderActivity activity, int i) {
        RecyclerView rv = activity.findViewById(R.id.recycleView);
        // Only laid-out children count, so a row outside the shown area also reads as null.
        return rv.getChildCount() > i ? order(activity, i).getOrder_sn() : null;
    }

    /** The order of row i, as its row hands it to the detail screen. */
    static ShopOrderBean order(ShopOrderActivity activity, int i) {
        // The click starts the detail screen, and reading its intent consumes it from the shadow
        // activity.
        rowView(activity, i).performClick();
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra("car");
    }

    static View rowView(ShopOrderActivity activity, int i) {
        return ((RecyclerView) activity.findViewById(R.id.recycleView)).getChildAt(i);
    }

    @Test
    public void unpaidOrdersPayOpenTheirDetailAndCancel() {
        String sn = ShopFixtures.order("SN601");
        ShopOrderActivity activity = orders("0", sn);
        assertEquals("待付款", ShopDetailActivityTest.text(activity, R.id.toolbar_title));
        View row = rowView(activity, 0);

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("tag"));

        row.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(sn, pay.getStringExtra("order_sn"));
        // The pay intent carries the order number and the seed order's amount to pay.
        assertEquals("199.0", pay.getStringExtra("totalAmount"));

        row.findViewById(R.id.tv_bill_quxiao).performClick();
        // The cancel only goes through after the positive button of the confirm dialog is clicked.
        ShopFixtures.confirm();
        // A cancelled order leaves the unpaid list, so row 0 then shows another order or none.
        AppTestSupport.waitFor(() -> !sn.equals(sn(activity, 0)));
        // On the server the cancel leaves status 5.
        assertEquals("5", ShopFixtures.row("orders", "order_sn", sn).get("order_status").getAsString());
    }

    @Test
    public void amountsKeepCents() {
        String sn = ShopFixtures.order("SN601");
        JsonObject order = ShopFixtures.row("orders", "order_sn", sn);
        order.addProperty("order_money", 70.1);
        order.addProperty("district_money", 10.0);
        JsonObject line = order.getAsJsonArray("list_detail").get(0).getAsJsonObject();
        line.addProperty("product_price", 10.0);
        line.addProperty("fee_money", 1.13);
        ShopOrderActivity activity = orders("0", sn);
        // The line shows product_price less fee_money, 10.0 - 1.13 = 8.87, and the row shows
        // order_money less district_money, 70.1 - 10.0 = 60.1, without floating point noise.
        assertEquals("8.87", ShopDetailActivityTest.text(rowView(activity, 0), R.id.tv_price));
        assertEquals("￥60.1", ShopDetailActivityTest.text(rowView(activity, 0), R.id.tv_pay_money));
        rowView(activity, 0).findViewById(R.id.tv_pay).performClick();
        assertEquals("60.1", shadowOf(activity).getNextStartedActivity().getStringExtra("totalAmount"));
        rowView(activity, 0).performClick();
        OrderDetailActivity detail = ShopFixtures.start(OrderDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        ShopFixtures.click(detail.findViewById(R.id.btn_commit_order));
        // The detail screen's pay button hands on the same 60.1 as the list's.
        assertEquals("60.1", shadowOf(detail).getNextStartedActivity().getStringExtra("totalAmount"));
    }

    @Test
    public void shippedOrderIsConfirmedReceivedAndACancelInItsDetailReloadsTheList() {
        String shipped = ShopFixtures.order("SN602");
        ShopOrderActivity activity = orders("3", shipped);
        // For a shipped order, state 3, the pay button is labelled as the receipt confirmation.
        assertEquals("确认收货", ShopDetailActivityTest.text(rowView(activity, 0), R.id.tv_pay));
        rowView(activity, 0).findViewById(R.id.tv_pay).performClick();
        ShopFixtures.confirm();
        // Confirming receipt sets status 4 on the server row.
        AppTestSupport.waitFor(() -> "4".equals(ShopFixtures.row("orders", "order_sn", shipped).get("order_status").getAsString()));

        String unpaid = ShopFixtures.order("SN601");
        // State -1 lists orders of every state, newest first.
        ShopOrderActivity all = orders("-1", unpaid);
        rowView(all, 0).performClick();
        OrderDetailActivity detail = ShopFixtures.start(OrderDetailActivity.class, shadowOf(all).getNextStartedActivity());
        ShopFixtures.click(detail.findViewById(R.id.tv_bill_quxiao));
        ShopFixtures.confirm();
        // The detail finishes after its cancel is confirmed.
        AppTestSupport.waitFor(detail::isFinishing);
        // the detail posted refreshOrder: the list shows the order cancelled
        AppTestSupport.waitFor(() -> "已取消".equals(ShopDetailActivityTest.text(rowView(all, 0), R.id.tv_state)));
        // The cancel keeps the order's server row, which is only marked cancelled.
        assertNotEquals(null, ShopFixtures.row("orders", "order_sn", unpaid));
    }
}
