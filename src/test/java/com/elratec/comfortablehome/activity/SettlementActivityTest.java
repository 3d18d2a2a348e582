/*
 * Checks how SettlementActivity totals an order, picks coupons and an address, and submits the
 * order. It starts the screen either from the cart or from an intent built by hand, then reads the
 * StubServer tables. Coupon 32 belongs to customer 1 and is marked used by the order the first
 * test submits. The @After hook sets its state back to 0 and clears use_time after
 * ShopFixtures.finish. The third test swaps the discount/get route and puts it back in a finally
 * block.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShopCarBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {

    @After
    public void finish() {
        ShopFixtures.finish();
        JsonObject used = coupon("32");
        used.addProperty("state", "0");
        used.addProperty("use_time", "");
    }

    private static JsonObject coupon(String discountId) {
        return ShopFixtures.find(AppTestSupport.server().table("mine", "coupons"), "discount_id", discountId);
    }

    @Test
    public void settlesTheCartWithAPickedAddressAndTheBestCouponThenPays() {
        // The cart opens with its two rows; ll_choose chooses every row and tv_bill starts
        // settlement, whose intent is taken from the cart's shadow.
        ShopCarActivity cart = ShopCarActivityTest.openCart();
        ShopFixtures.click(cart.findViewById(R.id.ll_choose));
        ShopFixtures.click(cart.findViewById(R.id.tv_bill));
        SettlementActivity activity = ShopFixtures.start(SettlementActivity.class, shadowOf(cart).getNextStartedActivity());

        // whole-order coupons of customer 1: 满100减10 and 满500减50 -> 50 off 1997
        AppTestSupport.waitFor(() -> ShopDetailActivityTest.text(activity, R.id.tv_real_money).equals("1947.0"));
        assertEquals("优惠￥50.0", ShopDetailActivityTest.text(activity, R.id.tv_all_price));
        // tv_num counts the two cart lines, while the pay description below counts units, 2 + 1 =
        // 3.
        assertEquals("共2件", ShopDetailActivityTest.text(activity, R.id.tv_num));

        // The address is chosen through AddressManagerActivity opened with tag 2. Clicking its
        // first row fills the settlement screen's name and address, which joins province, city,
        // district and street with no separator.
        ShopFixtures.click(activity.findViewById(R.id.ll_address));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", pick.getStringExtra("tag"));
        AddressManagerActivity addresses = ShopFixtures.start(AddressManagerActivity.class, pick);
        RecyclerView rows = addresses.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        ShopFixtures.click(rows.getChildAt(0));
        // firstAddress gives customer 1's first row in table order, which is expected to be the
        // first row the address list shows.
        JsonObject first = firstAddress("1");
        assertEquals(first.get("username").getAsString(), ShopDetailActivityTest.text(activity, R.id.tv_name));
        assertEquals(first.get("province_name").getAsString() + first.get("city_name").getAsString()
                + first.get("district_name").getAsString() + first.get("address").getAsString(),
                ShopDetailActivityTest.text(activity, R.id.tv_address));

        // Submitting adds an order row, finishes the settlement screen and starts PayActivity with
        // the amount after the coupon.
        ShopFixtures.click(activity.findViewById(R.id.btn_commit_order));
        AppTestSupport.waitFor(activity::isFinishing);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1947.0", pay.getStringExtra("totalAmount"));
        assertEquals("新风滤网等3件商品", pay.getStringExtra("description"));
        // The new order is found by the order_sn passed to PayActivity; discount_ids holds only
        // coupon 32.
        JsonObject order = ShopFixtures.row("orders", "order_sn", pay.getStringExtra("order_sn"));
        assertEquals("0", order.get("order_status").getAsString());
        assertEquals("32", order.get("discount_ids").getAsString());
        // the order uses its coupon up: discount/get no longer offers it
        assertEquals("1", coupon("32").get("state").getAsString());
        assertEquals(first.get("address").getAsString(), order.get("address").getAsString());
        // the ordered items leave the cart
        AppTestSupport.waitFor(() -> ShopFixtures.row("cart", "cart_id", "501") == null
                && ShopFixtures.row("cart", "cart_id", "502") == null);
    }

    @Test
    public void categoryCouponsFirstThenTheBestWholeOrderOneThatStillFitsAndNoAddressRefuses() {
        AppTestSupport.server();
        AppTestSupport.login("9");
        // Customer 9 gets five coupons, each rule being discount_id, category_id, total_money
        // threshold and money off. Category 0 is used for the whole-order ones.
        JsonArray coupons = AppTestSupport.server().table("mine", "coupons");
        String[][] rules = {{"91", "1", "300", "30"}, {"92", "1", "1000", "100"}, {"93", "1", "200", "20"},
                {"94", "0", "1700", "60"}, {"95", "0", "1980", "80"}};
        for (String[] r : rules) {
            coupons.add(JsonParser.parseString("{\"discount_id\":\"" + r[0] + "\",\"customer_id\":\"9\",\"state\":\"0\","
                    + "\"discount_type\":{\"category_id\":\"" + r[1] + "\",\"total_money\":\"" + r[2] + "\",\"money\":\"" + r[3] + "\"}}"));
        }
        // Two hand-built cart lines: category 1 at 199 × 2 = 398 and category 2 at 1599, 1997 in
        // all, matching the price extra.
        ArrayList<ShopCarBean> car = new ArrayList<>();
        car.add(new Gson().fromJson("{\"cart_id\":\"1\",\"one_category_id\":\"1\",\"product_id\":\"102\",\"product_amount\":2,"
                + "\"saleprice\":\"199\",\"product_name\":\"新风滤网\",\"pdpricemodel\":{\"product_price_id\":\"1004\"}}", ShopCarBean.class));
        car.add(new Gson().fromJson("{\"cart_id\":\"2\",\"one_category_id\":\"2\",\"product_id\":\"201\",\"product_amount\":1,"
                + "\"saleprice\":\"1599\",\"product_name\":\"空气净化器\",\"pdpricemodel\":{\"product_price_id\":\"1005\"}}", ShopCarBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putParcelableArrayListExtra("car", car).putExtra("price", "1997.0");
        SettlementActivity activity = ShopFixtures.start(SettlementActivity.class, intent);

        // category 1 (398): 满300减30 beats 满200减20, 满1000减100 does not fit; then 1967 left: 满1700减60 fits, 满1980减80 not
        AppTestSupport.waitFor(() -> ShopDetailActivityTest.text(activity, R.id.tv_real_money).equals("1907.0"));
        // The discount shown is 30 + 60 = 90, and 1997 - 90 = 1907.
        assertEquals("优惠￥90.0", ShopDetailActivityTest.text(activity, R.id.tv_all_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_shop_all_use_cou).getVisibility());

        // Customer 9 has no address, so the placeholder shows and the submit button is disabled. A
        // click anyway adds no order and starts no activity.
        AppTestSupport.waitFor(() -> ShopDetailActivityTest.text(activity, R.id.tv_name).equals("请添加收货的地址哦"));
        assertFalse(activity.findViewById(R.id.btn_commit_order).isEnabled());
        int orders = AppTestSupport.server().table("shop", "orders").size();
        ShopFixtures.click(activity.findViewById(R.id.btn_commit_order));
        assertEquals(orders, AppTestSupport.server().table("shop", "orders").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noDefaultAddressTakesTheFirstShownAndAmountsKeepCentsWithOrWithoutCoupons() {
        StubServer server = AppTestSupport.server();
        AppTestSupport.login("8");
        // Two addresses for customer 8 with ids 87 and 89, built from 8 plus the name length (7
        // and 9 characters). Neither is default, so the screen must fall back to the first one
        // listed.
        for (String name : new String[]{"Han Mei", "Wang Fang"}) {
            server.table("mine", "addresses").add(JsonParser.parseString("{\"customer_addr_id\":\"8" + name.length() + "\","
                    + "\"customer_id\":\"8\",\"username\":\"" + name + "\",\"mobilephone\":\"13900000000\",\"province\":\"110000\","
                    + "\"city\":\"110100\",\"district\":\"110105\",\"province_name\":\"北京市\",\"city_name\":\"北京市\","
                    + "\"district_name\":\"朝阳区\",\"address\":\"" + name + " 路\",\"is_default\":\"0\"}"));
        }
        // One whole-order coupon taking 10 off at a threshold of 30, which 39.9 reaches; the wait
        // compares the exact string 29.9.
        server.table("mine", "coupons").add(JsonParser.parseString("{\"discount_id\":\"81\",\"customer_id\":\"8\",\"state\":\"0\","
                + "\"discount_type\":{\"category_id\":\"0\",\"total_money\":\"30\",\"money\":\"10\"}}"));
        ArrayList<ShopCarBean> car = new ArrayList<>();
        car.add(new Gson().fromJson("{\"cart_id\":\"8\",\"one_category_id\":\"1\",\"product_id\":\"102\",\"product_amount\":1,"
                + "\"saleprice\":\"39.9\",\"product_name\":\"新风滤网\",\"pdpricemodel\":{\"product_price_id\":\"1004\"}}", ShopCarBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putParcelableArrayListExtra("car", car).putExtra("price", "39.9");
        SettlementActivity activity = ShopFixtures.start(SettlementActivity.class, intent);
        AppTestSupport.waitFor(() -> ShopDetailActivityTest.text(activity, R.id.tv_real_money).equals("29.9")); // 39.9 - 10
        AppTestSupport.waitFor(() -> ShopDetailActivityTest.text(activity, R.id.tv_name).equals("Han Mei"));

        // the coupons cannot be had: the order is paid in full, to the address shown
        StubServer.Handler coupons = server.route("discount/get", req -> StubServer.fail("暂无优惠券"));
        try {
            // A second screen opened from the same intent gets the failure. No discount is taken,
            // so the full 39.9 goes to PayActivity, and the first address shown is stored on the
            // order.
            SettlementActivity full = ShopFixtures.start(SettlementActivity.class, intent);
            AppTestSupport.waitFor(() -> ShopDetailActivityTest.text(full, R.id.tv_name).equals("Han Mei"));
            ShopFixtures.click(full.findViewById(R.id.btn_commit_order));
            AppTestSupport.waitFor(full::isFinishing);
            Intent pay = shadowOf(full).getNextStartedActivity();
            assertEquals("39.9", pay.getStringExtra("totalAmount"));
            assertEquals("Han Mei 路", ShopFixtures.row("orders", "order_sn", pay.getStringExtra("order_sn")).get("address").getAsString());
        } finally {
            server.route("discount/get", coupons);
        }
    }

    /**
     * Returns the customer's first address row in table order, or null when the customer has none.
     */
    private static JsonObject firstAddress(String customerId) {
        for (JsonElement e : AppTestSupport.server().table("mine", "addresses")) {
            if (e.getAsJsonObject().get("customer_id").getAsString().equals(customerId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
