/*
 * Tests ShopCarActivity's choosing, quantity changes, totals, deletion and hand-off to
 * SettlementActivity for customer 1's cart. openCart, also used by SettlementActivityTest, logs
 * in, resets the cart through ShopFixtures and waits until the list shows two rows. Those rows are
 * carts 501 and 502. Quantities are checked both on screen and in the server's cart rows.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShopCarBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {

    @After
    public void finish() {
        ShopFixtures.finish();
    }

    static ShopCarActivity openCart() {
        AppTestSupport.server();
        AppTestSupport.login("1");
        ShopFixtures.resetCart();
        ShopCarActivity activity = ShopFixtures.start(ShopCarActivity.class, new Intent());
        RecyclerView rv = activity.findViewById(R.id.recycleView);
        AppTestSupport.waitFor(() -> rv.getChildCount() == 2);
        return activity;
    }

    /**
     * getChildAt counts laid-out children, which match adapter positions only while the list is
     * not scrolled.
     */
    private static View row(ShopCarActivity activity, int i, int id) {
        return ((RecyclerView) activity.findViewById(R.id.recycleView)).getChildAt(i).findViewById(id);
    }

    /**
     * row gives null once the item is deleted, and calling get on that null throws a
     * NullPointerException.
     */
    private static int amount(String cartId) {
        return ShopFixtures.row("cart", "cart_id", cartId).get("product_amount").getAsInt();
    }

    @Test
    public void choosingTotalsQuantityChangesAndCheckoutOfTheChosen() {
        ShopCarActivity activity = openCart();
        assertEquals("共2件商品", ShopDetailActivityTest.text(activity, R.id.tv_desc));

        // With nothing chosen, checkout only shows a toast and starts nothing.
        ShopFixtures.click(activity.findViewById(R.id.tv_bill));
        assertEquals("暂无选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShopFixtures.click(row(activity, 0, R.id.iv_choose)); // 新风滤网 199 x2
        assertEquals("￥ 398.0", ShopDetailActivityTest.text(activity, R.id.tv_price_all));

        ShopFixtures.click(row(activity, 0, R.id.iv_add));
        // Each click changes the stored row as well as the total. The wait covers both: 199 × 3 =
        // 597, then back to 398 and 199.
        AppTestSupport.waitFor(() -> amount("501") == 3 && ShopDetailActivityTest.text(activity, R.id.tv_price_all).equals("￥ 597.0"));
        ShopFixtures.click(row(activity, 0, R.id.iv_reduce));
        AppTestSupport.waitFor(() -> amount("501") == 2 && ShopDetailActivityTest.text(activity, R.id.tv_price_all).equals("￥ 398.0"));
        ShopFixtures.click(row(activity, 0, R.id.iv_reduce));
        AppTestSupport.waitFor(() -> amount("501") == 1 && ShopDetailActivityTest.text(activity, R.id.tv_price_all).equals("￥ 199.0"));
        // At amount 1 a further minus is refused with a toast, and the row stays at 1.
        ShopFixtures.click(row(activity, 0, R.id.iv_reduce));
        assertEquals("宝贝数量不能再少了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, amount("501"));

        // Choosing all takes both rows, 199 + 1599 = 1798. That total is passed on as price 1798.0
        // along with both beans, the first carrying price id 1004.
        ShopFixtures.click(activity.findViewById(R.id.ll_choose));
        assertEquals("￥ 1798.0", ShopDetailActivityTest.text(activity, R.id.tv_price_all));
        ShopFixtures.click(activity.findViewById(R.id.tv_bill));
        Intent settle = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("1798.0", settle.getStringExtra("price"));
        ArrayList<ShopCarBean> car = settle.getParcelableArrayListExtra("car");
        assertEquals(2, car.size());
        assertEquals("1004", car.get(0).getPdpricemodel().getProduct_price_id());
    }

    @Test
    public void decimalPricesTotalToTheCent() {
        AppTestSupport.login("1");
        ShopFixtures.resetCart();
        // Cart 501 is set to 19.9 × 3 before the screen loads it. The total must read exactly
        // 59.7, so the sum must not show binary floating-point digits.
        ShopFixtures.row("cart", "cart_id", "501").addProperty("price", "19.9");
        ShopFixtures.row("cart", "cart_id", "501").addProperty("product_amount", 3);
        ShopCarActivity activity = ShopFixtures.start(ShopCarActivity.class, new Intent());
        AppTestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycleView)).getChildCount() == 2);
        ShopFixtures.click(row(activity, 0, R.id.iv_choose));
        assertEquals("￥ 59.7", ShopDetailActivityTest.text(activity, R.id.tv_price_all)); // 19.9 x 3
    }

    @Test
    public void manageModeDeletesTheChosenItems() {
        ShopCarActivity activity = openCart();
        // Manage mode turns tv_bill into a delete button. Choosing the second row, 502, and
        // pressing it removes that row on the server and from the list.
        ShopFixtures.click(activity.findViewById(R.id.btn_manager));
        assertEquals("删除", ShopDetailActivityTest.text(activity, R.id.tv_bill));
        ShopFixtures.click(row(activity, 1, R.id.iv_choose));
        ShopFixtures.click(activity.findViewById(R.id.tv_bill));

        RecyclerView rv = activity.findViewById(R.id.recycleView);
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertNull(ShopFixtures.row("cart", "cart_id", "502"));
        assertEquals("共1件商品", ShopDetailActivityTest.text(activity, R.id.tv_desc));
        // Nothing is chosen after the delete, so the total reads ￥ 0.00, with two decimals unlike
        // the totals for chosen items.
        assertEquals("￥ 0.00", ShopDetailActivityTest.text(activity, R.id.tv_price_all));
    }
}
