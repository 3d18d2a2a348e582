/*
 * Drives OrderDetailActivity under Robolectric for two seeded shop orders. For each order it
 * checks the texts and visibilities the screen shows, and which activity each button starts. Every
 * test goes through detail, which logs in customer 1 and gets an order number from
 * ShopFixtures.order for a seed. detail then reads that order's row back from the orders table and
 * passes it as the "car" extra with tag "1". ShopFixtures.finish runs after each test.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @After
    public void finish() {
        ShopFixtures.finish();
    }

    /**
     * The bean is built from the orders row found by the number order() returns, not from the
     * seed. Gson maps it by field name onto ShopOrderBean, so a table column with no matching bean
     * field never reaches the screen.
     */
    private static OrderDetailActivity detail(String seedSn) {
        AppTestSupport.server();
        AppTestSupport.login("1");
        String sn = ShopFixtures.order(seedSn);
        ShopOrderBean order = new Gson().fromJson(ShopFixtures.row("orders", "order_sn", sn).toString(), ShopOrderBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("car", order).putExtra("tag", "1");
        return ShopFixtures.start(OrderDetailActivity.class, intent);
    }

    @Test
    public void unpaidOrderShowsItsMoneyAndGoesToPay() {
        // SN604 is the unpaid case: ll_pay_info stays hidden, tv_bill_quxiao is shown and the main
        // button reads 去支付.
        OrderDetailActivity activity = detail("SN604");
        assertEquals("￥2999.0", ShopDetailActivityTest.text(activity, R.id.tv_real_money));
        assertEquals("共1件", ShopDetailActivityTest.text(activity, R.id.tv_num));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pay_info).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_bill_quxiao).getVisibility());
        assertEquals("去支付", ShopDetailActivityTest.text(activity, R.id.btn_commit_order));

        // The click starts PayActivity with the amount as a bare string, the ￥2999.0 on screen
        // becoming 2999.0, and it finishes the detail screen.
        ShopFixtures.click(activity.findViewById(R.id.btn_commit_order));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2999.0", pay.getStringExtra("totalAmount"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void receivedOrderGoesToCommentAndOffersAfterSales() {
        // SN603 is the received case: pay method and carrier are filled in, tv_bill_quxiao is
        // hidden and tv_piliangtuikuan is shown.
        OrderDetailActivity activity = detail("SN603");
        assertEquals("微信", ShopDetailActivityTest.text(activity, R.id.tv_pay_method));
        assertEquals("顺丰速运", ShopDetailActivityTest.text(activity, R.id.tv_shipping_comp_name));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bill_quxiao).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_piliangtuikuan).getVisibility());

        ShopFixtures.click(activity.findViewById(R.id.tv_piliangtuikuan));
        // getNextStartedActivity takes started intents one at a time in order, so this one is the
        // ShouHouTypeActivity intent and the next call below gets the comment intent.
        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShouHouTypeActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("1", refund.getStringExtra("all"));

        assertEquals("去评价", ShopDetailActivityTest.text(activity, R.id.btn_commit_order));
        ShopFixtures.click(activity.findViewById(R.id.btn_commit_order));
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment screen receives the same order bean as a parcel, still holding its one
        // detail line.
        assertEquals(1, ((ShopOrderBean) comment.getParcelableExtra("car")).getList_detail().size());
    }
}
