/*
 * Tests the product detail screen against the server's product, comment and cart tables. Each test
 * opens the screen, waits for the product name, and drives the parameter dialog or the attribute
 * dialog through the fragment manager. It checks the effects on shown text, toasts, started
 * intents and the cart table. Tests that edit shared server rows restore them in finally, because
 * every test in the JVM sees the same data. The open, text, dialog and amount helpers are
 * package-visible and are reused by the comment and order tests.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShopCarBean;
import com.elratec.comfortablehome.dialogfragment.AtrrDialogFragment6;
import com.elratec.comfortablehome.dialogfragment.PinPaiDialogFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @After
    public void finish() {
        ShopFixtures.finish();
    }

    /**
     * Waits only until tv_name has text; the comment count can arrive later, so callers wait for
     * it themselves.
     */
    static ShopDetailActivity open(String productId) {
        AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("product_id", productId).putExtra("pic", "pic/product/" + productId + "_1.jpg");
        ShopDetailActivity activity = ShopFixtures.start(ShopDetailActivity.class, intent);
        AppTestSupport.waitFor(() -> text(activity, R.id.tv_name).length() > 0);
        return activity;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Runs the looper and pending transactions first, since a dialog fragment shown by a click is
     * only added after they run; fails listing the fragments when none has the type.
     */
    static <T extends Fragment> T dialog(ShopDetailActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments());
    }

    /** The attribute dialog's value `value` of group `group` (its tag container). */
    static View tag(AtrrDialogFragment6 d, int group, int value) {
        // Each child of ll_content is one attribute group, whose flowLayout holds one tag view per
        // value, in order.
        ViewGroup rows = d.getDialog().findViewById(R.id.ll_content);
        ViewGroup flow = rows.getChildAt(group).findViewById(R.id.flowLayout);
        return flow.getChildAt(value);
    }

    /** Opens the attribute dialog from `control` and waits for its groups. */
    static AtrrDialogFragment6 attributes(ShopDetailActivity activity, int control) {
        ShopFixtures.click(activity.findViewById(control));
        AtrrDialogFragment6 d = dialog(activity, AtrrDialogFragment6.class);
        // Product 101 has two attribute groups, so the dialog is ready once both rows exist.
        AppTestSupport.waitFor(() -> ((ViewGroup) d.getDialog().findViewById(R.id.ll_content)).getChildCount() == 2);
        return d;
    }

    @Test
    public void detailShowsProductParametersFirstCommentAndOpensAllComments() {
        AppTestSupport.login("1");
        ShopDetailActivity activity = open("101");
        assertEquals("全热交换新风机", text(activity, R.id.tv_name));
        // The price line spans the cheapest and the dearest of the product's price entries.
        assertEquals("2999.0 ~ 3999.0", text(activity, R.id.tv_price));
        assertTrue(text(activity, R.id.tv_detail).contains("全热交换，高效过滤PM2.5。"));
        // Eleven comments; the count is filled after the name, hence the wait.
        AppTestSupport.waitFor(() -> text(activity, R.id.tv_comment_num).equals("(11)"));
        // the preview is the newest comment
        assertEquals("用户11", text(activity, R.id.tv_comment_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_com).getVisibility());

        ShopFixtures.click(activity.findViewById(R.id.ll_brand_type));
        // The brand row opens the parameter dialog, whose fields carry their units after the
        // number.
        View params = dialog(activity, PinPaiDialogFragment.class).getView();
        assertEquals("35.5 KG", ((TextView) params.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("0.6 米", ((TextView) params.findViewById(R.id.tv_width)).getText().toString());
        assertEquals("0.3 米", ((TextView) params.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("2026-06-01", ((TextView) params.findViewById(R.id.tv_production_date)).getText().toString());

        ShopFixtures.click(activity.findViewById(R.id.ll_comment));
        // With comments present, the comment row starts the full list for the same product.
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCommentAllActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("101", all.getStringExtra("product_id"));
    }

    @Test
    public void withoutCommentsThePreviewHidesAndTheListDoesNotOpen() {
        ShopDetailActivity activity = open("102");
        AppTestSupport.waitFor(() -> text(activity, R.id.tv_comment_num).equals("(0)")
                && activity.findViewById(R.id.ll_com).getVisibility() == View.GONE);
        ShopFixtures.click(activity.findViewById(R.id.ll_comment));
        assertEquals("暂无评价", ShadowToast.getTextOfLatestToast());
        // No comments: a toast is shown and no screen is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPlainProductionDateIsShownWhole() {
        // The row is edited in place on the shared server, so the old value is kept and put back
        // in finally.
        JsonObject product = ShopFixtures.row("products", "product_id", "102");
        JsonElement date = product.get("production_date");
        product.addProperty("production_date", "2026-08-15");
        try {
            ShopDetailActivity activity = open("102");
            ShopFixtures.click(activity.findViewById(R.id.ll_brand_type));
            assertEquals("2026-08-15", text(dialog(activity, PinPaiDialogFragment.class).getView(), R.id.tv_production_date));
        } finally {
            product.add("production_date", date);
        }
    }

    @Test
    public void beforeTheProductArrivesBuyWaitsAndLeavingIsSafe() {
        AppTestSupport.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("product_id", "101");
        // left before its answers: they find the screen gone
        Robolectric.buildActivity(ShopDetailActivity.class, intent).create().destroy();
        AppTestSupport.settle();

        JsonObject shop = AppTestSupport.server().data.getAsJsonObject("shop");
        // remove returns the removed array, so finally can put the same object back.
        JsonElement products = shop.remove("products"); // the detail answers 500, the attributes still come
        try {
            ShopDetailActivity activity = ShopFixtures.start(ShopDetailActivity.class, intent);
            AppTestSupport.settle();
            ShopFixtures.click(activity.findViewById(R.id.btn_buy));
            // While the product answer is missing, buy adds no attribute dialog.
            assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AtrrDialogFragment6));
        } finally {
            shop.add("products", products);
        }
    }

    @Test
    public void onlyFittingValuesStayEnabledAndACompleteChoiceGoesToTheCart() {
        AppTestSupport.login("1");
        ShopDetailActivity activity = open("101");
        AtrrDialogFragment6 d = attributes(activity, R.id.btn_add_car);
        // The root view also reaches the price, choice and button views outside ll_content.
        View dv = d.getDialog().findViewById(R.id.ll_content).getRootView();
        // Opened from add to cart, the dialog hides the choice row.
        assertEquals(View.GONE, dv.findViewById(R.id.ll_choose).getVisibility());

        // With nothing chosen, commit only shows the prompt toast.
        ShopFixtures.click(dv.findViewById(R.id.btn_commit));
        assertEquals("请选择参数哦", ShadowToast.getTextOfLatestToast());

        ShopFixtures.click(tag(d, 0, 1)); // 350m³/h exists only in 白色
        // The second colour has no price entry with 350m³/h, so its tag is disabled while the
        // first stays enabled.
        assertFalse(tag(d, 1, 1).isEnabled());
        assertTrue(tag(d, 1, 0).isEnabled());
        ShopFixtures.click(tag(d, 1, 0));
        // A complete choice shows that single entry's price, without decimals.
        assertEquals("￥3999", ((TextView) dv.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("请选择：350m³/h-白色", ((TextView) dv.findViewById(R.id.tv_atrr_name)).getText().toString());

        // Clicking a chosen tag again unchooses it, so the choice is incomplete and commit refuses
        // again.
        ShopFixtures.click(tag(d, 1, 0)); // unchoosing the colour takes the price back
        assertEquals("￥2999.0 ~ 3999.0", ((TextView) dv.findViewById(R.id.tv_price)).getText().toString());
        ShopFixtures.click(dv.findViewById(R.id.btn_commit));
        assertEquals("请选择参数哦", ShadowToast.getTextOfLatestToast());

        ShopFixtures.click(tag(d, 1, 0));
        // Price entry 1003 is 350m³/h with 白色; its cart amount is read before the commit to detect
        // the add.
        int before = amount("1003");
        ShopFixtures.click(dv.findViewById(R.id.btn_commit));
        // The detail's own choice row reads the chosen values as soon as the dialog commits,
        // before the cart answer.
        assertEquals("已选：350m³/h-白色", text(activity, R.id.tv_atrr_name));
        AppTestSupport.waitFor(() -> amount("1003") == before + 1);
        AppTestSupport.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutAddToCartLogsInFirstThenAdds() {
        // Clears the stored login preferences, so the add must go through the login screen.
        ShopFixtures.logout();
        ShopDetailActivity activity = open("101");
        AtrrDialogFragment6 d = attributes(activity, R.id.btn_add_car);
        ShopFixtures.click(tag(d, 0, 0));
        ShopFixtures.click(tag(d, 1, 1));
        ShopFixtures.click(d.getDialog().findViewById(R.id.btn_commit));

        // Logged out, commit starts the login screen instead of adding.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Entry 1002 is the first value of group 0 with the second value of group 1, as chosen
        // above.
        int before = amount("1002");
        // The login intent is started as a real screen, so signing in there completes the pending
        // add.
        LoginActivity loginActivity = ShopFixtures.start(LoginActivity.class, login);
        ((EditText) loginActivity.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) loginActivity.findViewById(R.id.et_password)).setText("123456");
        ShopFixtures.click(loginActivity.findViewById(R.id.btn_login));
        AppTestSupport.waitFor(() -> amount("1002") == before + 1);
    }

    @Test
    public void buyNowFromTheChoiceRowSettlesTheChosenItem() {
        AppTestSupport.login("1");
        ShopDetailActivity activity = open("101");
        // Opened from the choice row, the dialog shows the choice buttons and hides the single
        // commit button.
        AtrrDialogFragment6 d = attributes(activity, R.id.ll_color_type);
        View dv = d.getDialog().findViewById(R.id.ll_content).getRootView();
        assertEquals(View.VISIBLE, dv.findViewById(R.id.ll_choose).getVisibility());
        assertEquals(View.GONE, dv.findViewById(R.id.btn_commit).getVisibility());
        ShopFixtures.click(tag(d, 0, 0));
        ShopFixtures.click(tag(d, 1, 0));
        ShopFixtures.click(dv.findViewById(R.id.btn_buy));

        Intent settle = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        // For one item of entry 1001 the settlement price is that entry's 2999.
        assertEquals("2999", settle.getStringExtra("price"));
        ArrayList<ShopCarBean> car = settle.getParcelableArrayListExtra("car");
        assertEquals("101", car.get(0).getProduct_id());
        assertEquals(1, car.get(0).getProduct_amount());
        assertEquals("1001", car.get(0).getPdpricemodel().getProduct_price_id());
        assertEquals("250m³/h", car.get(0).getPdpricemodel().getAvailable_value1());
        assertEquals("白色", car.get(0).getPdpricemodel().getAvailable_value2());
    }

    /** The amount of customer 1's cart row for a price entry, 0 when there is none. */
    static int amount(String priceId) {
        // Scans the whole cart table and returns the first row matching both customer 1 and the
        // price id.
        for (com.google.gson.JsonElement e : AppTestSupport.server().table("shop", "cart")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("customer_id").getAsString().equals("1") && c.get("product_price_id").getAsString().equals(priceId)) {
                return c.get("product_amount").getAsInt();
            }
        }
        return 0;
    }
}
