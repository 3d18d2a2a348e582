/*
 * Robolectric tests that walk the after-sale (refund) flow: from an order's detail screen, through
 * the type screen and the optional item-choice screen, to the application form, and then to the
 * after-sales list and its cancel. A StubServer serves the app's requests from JSON tables. setUp
 * logs in customer "1" and adds a fresh shipped order to shop/orders. Each test builds the next
 * activity from the Intent the previous screen started, so the extras travel as the app sends
 * them. Assertions read the service/refunds table and the order lines, which the server changes in
 * place.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShouHouActivityTest {

    private StubServer server;
    /**
     * The same JsonObject that setUp adds to the server table, so the server's updates (trad_type,
     * refund_audit) show up here, and edits made here before a screen opens reach the server.
     */
    private JsonObject order;

    /** A shipped order of the logged-in customer: 3 x (100 - fee 10) and 1 x 50. */
    @Before
    public void setUp() {
        // The server is shared across tests and its refunds table keeps growing, so each test's
        // order gets a new number from nextId; countFor and lastRefund rely on that to find this
        // test's rows.
        server = AppTestSupport.server();
        AppTestSupport.login("1");
        // The number is used as both order_sn and order_id, and as the prefix of the two line ids:
        // for "SN42" the lines are "SN421" and "SN422".
        String sn = "SN" + server.nextId();
        order = JsonParser.parseString("{order_sn:'" + sn + "',order_id:'" + sn + "',customer_id:'1',order_status:'3',"
                + "shipping_user:'Li Lei',shipping_user_tel:'13800000000',province_name:'',city_name:'',district_name:'',"
                + "address:'',create_time:'2026-12-01 09:00:00',pay_time:'2026-12-01 09:05:00',payment_method:'2',"
                + "shipping_time:'2026-12-02 10:00:00',shipping_sn:'SF1',shipping_comp_name:'顺丰',receive_time:'',"
                + "invoice_title:'',remark:'',order_money:350,district_money:0,shipping_money:'0',refund_no:'',refund_audit:'',"
                + "list_detail:[" + line(sn + "1", "新风滤网", "3", 100, 10) + "," + line(sn + "2", "净化器", "1", 50, 0) + "]}")
                .getAsJsonObject();
        synchronized (server) {
            server.table("shop", "orders").add(order);
        }
    }

    /**
     * Builds one order line, with price and fee as JSON numbers and the count as a string. Every
     * line starts with trad_type '1' and refund_audit '0'; the tests expect trad_type to become
     * '2' or '3' after an application and '1' again after a cancel.
     */
    private static String line(String id, String name, String cnt, double price, double fee) {
        return "{order_detail_id:'" + id + "',product_name:'" + name + "',product_cnt:'" + cnt + "',product_price:" + price
                + ",fee_money:" + fee + ",master_photo:'pic/1.jpg',trad_type:'1',refund_audit:'0',status:'0',"
                + "pdpricemodel:{available_value1:'标准'}}";
    }

    /**
     * Parses the chosen lines of the current order JSON into List_detail, in the order the indexes
     * are given, so edits made to the order earlier in a test are carried along.
     */
    private ArrayList<List_detail> items(int... indexes) {
        ArrayList<List_detail> list = new ArrayList<>();
        for (int i : indexes) {
            list.add(new Gson().fromJson(order.getAsJsonArray("list_detail").get(i), List_detail.class));
        }
        return list;
    }

    private Intent typeIntent(String tag, String all, int... indexes) {
        return new Intent().putParcelableArrayListExtra("list", items(indexes)).putExtra("tag", tag)
                .putExtra("orderSn", order.get("order_sn").getAsString()).putExtra("all", all);
    }

    /**
     * Takes the started intent off the activity's queue first, then runs the work still posted on
     * the main looper, so the source screen has finished its click handling before the next screen
     * is built.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ShadowLooper.idleMainLooper();
        return intent;
    }

    /**
     * The idle runs the handlers posted by the click (dialogs, started activities, toasts) before
     * the caller asserts anything.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the row's list dialog, taps the item at that position, then dismisses it, so the next
     * getLatestAlertDialog finds the next row's dialog and not this one.
     */
    private static void choose(View row, int item) {
        click(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.dismiss();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The newest row appended to service/refunds, which is the one made by the last submit. It
     * throws if the table is empty.
     */
    private JsonObject lastRefund() {
        JsonArray refunds = server.table("service", "refunds");
        return refunds.get(refunds.size() - 1).getAsJsonObject();
    }

    /**
     * Reads the line's after-sale type from the shared order object, so it reflects what the
     * server last wrote.
     */
    private String tradType(int index) {
        return order.getAsJsonArray("list_detail").get(index).getAsJsonObject().get("trad_type").getAsString();
    }

    /** The order's detail screen as the order list opens it (tag "1": an ordinary order). */
    private OrderDetailActivity detail(String tag, JsonObject shown) {
        // The JSON becomes a ShopOrderBean sent as "car", as the list sends it; tag "2" is used
        // for after-sale rows, as the after-sales list test shows.
        ShopOrderBean bean = new Gson().fromJson(shown, ShopOrderBean.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("car", bean).putExtra("tag", tag)).setup().get();
        // Measuring and laying out with a fixed size makes the RecyclerView create its rows;
        // without this, getChildAt(0) returns null under Robolectric.
        detail.recycleView.measure(0, 0);
        detail.recycleView.layout(0, 0, 1000, 2000);
        return detail;
    }

    @Test
    public void appliesForOneItemWithAPhoto() {
        OrderDetailActivity detail = detail("1", order);
        // The after-sale button on row 0 applies for that line alone, so the type screen gets tag
        // "2" and all "0".
        click(detail.recycleView.getChildAt(0).findViewById(R.id.tv_shouhou));
        Intent single = next(detail);
        assertEquals("2", single.getStringExtra("tag"));
        assertEquals("0", single.getStringExtra("all"));
        ShouHouTypeActivity type = Robolectric.buildActivity(ShouHouTypeActivity.class, single).setup().get();
        // The refund-only choice sends shopState "2" and later leads to trad_type "2".
        click(type.findViewById(R.id.ll_tuikuan));
        Intent apply = next(type);
        assertEquals("2", apply.getStringExtra("shopState"));
        ShouHouActivity activity = Robolectric.buildActivity(ShouHouActivity.class, apply).setup().get();
        // The defaults are the whole line: 3 x (100 - 10) = 270.0, and quantity 3 from
        // product_cnt.
        assertEquals("270.0", activity.etMoney.getText().toString());
        assertEquals("3", activity.etNum.getText().toString());
        // State item 1 is what leads to is_received "1" in the saved refund; reason item 2 is the
        // one whose label is checked next.
        choose(activity.llShopState, 1);
        choose(activity.llTuikuanYuanyin, 2);
        assertEquals("质量问题", activity.tvTuikuanYuanyin.getText().toString());
        activity.etRemark.setText("滤网破损");

        // two photos from the gallery, through PhotoDialog and TakePhoto; then the add cell goes
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Each pass lays out the photo grid again and taps the add cell. After n - 1 photos it
        // sits at index n - 1. The pass then picks the gallery in the dialog, registers a small
        // JPEG at a content Uri so the resolver can read it, and hands the result back as the
        // gallery would.
        for (int n = 1; n <= 2; n++) {
            activity.recyclerView2.measure(0, 0);
            activity.recyclerView2.layout(0, 0, 1000, 300);
            click(activity.recyclerView2.getChildAt(n - 1).findViewById(R.id.iv_add_img));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_gallery));
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            Uri picked = Uri.parse("content://media/external/images/media/" + n);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
            activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
            // Photos plus the add cell give n + 1 cells; the count changes asynchronously, so the
            // test polls.
            int rows = n + 1;
            AppTestSupport.waitFor(() -> activity.recyclerView2.getAdapter().getItemCount() == rows);
        }
        activity.recyclerView2.measure(0, 0);
        activity.recyclerView2.layout(0, 0, 1000, 300);
        // With two photos the third cell's add button is hidden, which matches the two photo
        // fields (photo_a, photo_b) the server records.
        assertEquals(View.GONE, activity.recyclerView2.getChildAt(2).findViewById(R.id.iv_add_img).getVisibility());

        // No looper idle here, so the button still shows its in-progress text when checked.
        activity.btn.performClick(); // the answer comes on the main looper, after this check
        assertEquals("数据提交中...", activity.btn.getText().toString());
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", toast());
        // A successful submit also finishes the type and detail screens, so the user does not go
        // back to stale order data.
        assertTrue(type.isFinishing());
        assertTrue(detail.isFinishing());
        JsonObject refund = lastRefund();
        assertEquals("2", refund.get("trad_type").getAsString());
        assertEquals("1", refund.get("is_received").getAsString());
        assertEquals("270.0", refund.get("total_amount").getAsString());
        assertEquals("0", refund.get("part_all").getAsString());
        assertEquals("3", refund.getAsJsonArray("json_details").get(0).getAsJsonObject().get("refund_cn").getAsString());
        assertTrue(refund.getAsJsonObject("photo_a").get("size").getAsInt() > 0);
        assertTrue(refund.getAsJsonObject("photo_b").get("size").getAsInt() > 0);
        assertEquals("2", tradType(0));
        assertEquals("1", tradType(1));
    }

    @Test
    public void refusesMissingChoicesAndKeepsAmountAndQuantityInBounds() {
        // With all "0" and shopState "3" the quantity row is shown and can be edited.
        ShouHouActivity activity = Robolectric.buildActivity(ShouHouActivity.class,
                typeIntent("2", "0", 0).putExtra("shopState", "3")).setup().get();
        assertEquals(View.VISIBLE, activity.llNum.getVisibility());
        // The quantity is clamped to the line's range: 5 becomes 3 (product_cnt), and 0 becomes 1.
        activity.etNum.setText("5");
        assertEquals("3", activity.etNum.getText().toString());
        activity.etNum.setText("0");
        assertEquals("1", activity.etNum.getText().toString());
        // An amount over the 270.0 line total shows a toast and is reset to the full total.
        activity.etMoney.setText("999");
        assertEquals("退款金额不可超过商品的总金额", toast());
        assertEquals("270.0", activity.etMoney.getText().toString());
        activity.etMoney.setText("."); // a decimal point first waits for the digits
        assertEquals(".", activity.etMoney.getText().toString());
        activity.etMoney.setText("90");

        // Validation checks the goods state first, then the reason, then the quantity, and each
        // click stops at the first one missing.
        click(activity.btn);
        assertEquals("请选择货物的状态", toast());
        choose(activity.llShopState, 0);
        click(activity.btn);
        assertEquals("请选择退款的原因", toast());
        choose(activity.llTuikuanYuanyin, 5);
        activity.etNum.setText("");
        click(activity.btn);
        assertEquals("请填写数量哦", toast());
        // A refused submit leaves the button enabled and sends no request, so no refund row exists
        // for this order.
        assertTrue(activity.btn.isEnabled());
        assertEquals(0, countFor(order));
    }

    @Test
    public void amountsWithCentsStayExact() {
        // With price 10.0 and fee 1.13 the unit price is 8.87. The detail shows 70.1 - 10.0 =
        // 60.1. The form total is 3 x 8.87 = 26.61. Each must appear with exactly two decimals and
        // no floating-point tail.
        JsonObject line = order.getAsJsonArray("list_detail").get(0).getAsJsonObject();
        line.addProperty("product_price", 10.0);
        line.addProperty("fee_money", 1.13);
        order.addProperty("order_money", 70.1);
        order.addProperty("district_money", 10.0);
        OrderDetailActivity detail = detail("1", order);
        assertEquals("￥60.1", detail.tvRealMoney.getText().toString());
        assertEquals("8.87", ((TextView) detail.recycleView.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        click(detail.tvPiliangtuikuan);
        ShouHouTypeActivity type = Robolectric.buildActivity(ShouHouTypeActivity.class, next(detail)).setup().get();
        click(type.findViewById(R.id.ll_tuikuan));
        ShouHouChooseActivity choose = Robolectric.buildActivity(ShouHouChooseActivity.class, next(type)).setup().get();
        choose.recyclerView.measure(0, 0);
        choose.recyclerView.layout(0, 0, 1000, 1000);
        assertEquals("8.87", ((TextView) choose.recyclerView.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // The form is built from typeIntent, not from the choose screen's intent; the choose
        // screen is only checked for the unit price it shows.
        ShouHouActivity activity = Robolectric.buildActivity(ShouHouActivity.class,
                typeIntent("2", "0", 0).putExtra("shopState", "2")).setup().get();
        assertEquals("26.61", activity.etMoney.getText().toString()); // 3 x 8.87
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 300);
        assertEquals("8.87", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        choose(activity.llShopState, 0);
        choose(activity.llTuikuanYuanyin, 0);
        click(activity.btn);
        AppTestSupport.waitFor(activity::isFinishing);
        // Each detail row carries the unit price 8.87 as refund_money, while the total is 26.61.
        assertEquals("8.87", lastRefund().getAsJsonArray("json_details").get(0).getAsJsonObject().get("refund_money").getAsString());
    }

    /**
     * Counts refund rows for this order only. JsonElement.equals compares values, so rows left by
     * other tests with other numbers are skipped.
     */
    private int countFor(JsonObject o) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.table("service", "refunds")) {
            if (e.getAsJsonObject().get("order_sn").equals(o.get("order_sn"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void batchRefundAppliesForTheTickedItems() {
        OrderDetailActivity detail = detail("1", order);
        // The batch button goes through the type screen to the choose screen, where the lines are
        // ticked.
        click(detail.tvPiliangtuikuan);
        ShouHouTypeActivity type = Robolectric.buildActivity(ShouHouTypeActivity.class, next(detail)).setup().get();
        click(type.findViewById(R.id.ll_tuihuo_tuikuan));
        ShouHouChooseActivity choose = Robolectric.buildActivity(ShouHouChooseActivity.class, next(type)).setup().get();
        click(choose.btn);
        assertEquals("您还没有选择", toast());

        RecyclerView rows = choose.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Ticking one row sends only that line, with all "0".
        click(rows.getChildAt(1).findViewById(R.id.iv_choose));
        click(choose.btn);
        Intent part = next(choose);
        assertEquals("0", part.getStringExtra("all"));
        assertEquals(1, part.getParcelableArrayListExtra("list").size());

        // The select-all row sends every line with all "1". The return-and-refund choice made
        // earlier gives shopState "3".
        click(choose.llChoose);
        click(choose.btn);
        Intent all = next(choose);
        assertEquals("1", all.getStringExtra("all"));
        assertEquals("3", all.getStringExtra("shopState"));
        ShouHouActivity activity = Robolectric.buildActivity(ShouHouActivity.class, all).setup().get();
        // For a whole-order application the quantity row is hidden, and the amount is the sum of
        // both lines, 270 + 50 = 320.0.
        assertEquals(View.GONE, activity.llNum.getVisibility());
        assertEquals("320.0", activity.etMoney.getText().toString());
        choose(activity.llShopState, 1);
        choose(activity.llTuikuanYuanyin, 0);
        click(activity.btn);
        AppTestSupport.waitFor(activity::isFinishing);
        assertTrue(choose.isFinishing());
        JsonObject refund = lastRefund();
        assertEquals("1", refund.get("part_all").getAsString());
        assertEquals(2, refund.getAsJsonArray("json_details").size());
        // Return-and-refund sets trad_type "3" on every applied line.
        assertEquals("3", tradType(0));
        assertEquals("3", tradType(1));
    }

    @Test
    public void anItemAlreadyInAfterSaleIsRefusedByTheServer() {
        order.getAsJsonArray("list_detail").get(1).getAsJsonObject().addProperty("trad_type", "2");
        ShouHouActivity activity = Robolectric.buildActivity(ShouHouActivity.class,
                typeIntent("2", "0", 1).putExtra("shopState", "2")).setup().get();
        choose(activity.llShopState, 0);
        choose(activity.llTuikuanYuanyin, 6);
        click(activity.btn);
        // The button is re-enabled when the refusal arrives, and its text goes back from the
        // in-progress text.
        AppTestSupport.waitFor(() -> activity.btn.isEnabled());
        assertEquals("该商品已申请售后", toast());
        assertEquals("提交", activity.btn.getText().toString());
    }

    /** An after-sale for one item, sent as ShouHouActivity sends it; returns its refund number. */
    private String applyRefund(int index) throws Exception {
        // Sends the same multipart form through the app's Retrofit ApiService without the UI.
        // execute() is synchronous, so the refund row exists when the method returns. A code of
        // "1" is the success answer. The amount of 50 is sent whatever the line.
        String id = order.getAsJsonArray("list_detail").get(index).getAsJsonObject().get("order_detail_id").getAsString();
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("order_sn", order.get("order_sn").getAsString())
                .addFormDataPart("json_details", "[{\"order_detail_id\":\"" + id + "\",\"refund_money\":50,\"refund_cn\":\"1\"}]")
                .addFormDataPart("trad_type", "2").addFormDataPart("total_amount", "50")
                .addFormDataPart("refund_desc", "不想要了").addFormDataPart("is_received", "0")
                .addFormDataPart("refund_remark", "").addFormDataPart("part_all", "0").build().parts();
        assertEquals("1", RetrofitManager.getInstance().createReq(ApiService.class).orderfund(parts).execute()
                .body().get("code").getAsString());
        return lastRefund().get("refund_no").getAsString();
    }

    /** Mine's 售后 row: the after-sales list, waited for until its first row is refund `no`. */
    private View firstAfterSale(OrderShouHouActivity list, String no) {
        // The list loads asynchronously, so each poll lays it out again until row 0 shows the
        // given refund number.
        RecyclerView rows = list.findViewById(R.id.recycleView);
        AppTestSupport.waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 3000);
            return rows.getChildAt(0) != null
                    && no.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_refund_sn)).getText().toString());
        });
        return rows.getChildAt(0);
    }

    @Test
    public void afterSalesListShowsTheRefundAndCancellingRemovesIt() throws Exception {
        String no = applyRefund(0);
        ActivityController<OrderShouHouActivity> controller = Robolectric.buildActivity(OrderShouHouActivity.class).setup();
        View row = firstAfterSale(controller.get(), no);
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("共3件商品", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        click(row);
        // The row opens the detail screen with tag "2" and the refund number on the bean.
        Intent open = next(controller.get());
        assertEquals("2", open.getStringExtra("tag"));
        assertEquals(no, ((ShopOrderBean) open.getParcelableExtra("car")).getRefund_no());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        // While the refund is unaudited the detail screen offers the cancel button; the positive
        // dialog button confirms it.
        assertEquals(View.VISIBLE, detail.tvQshouhou.getVisibility());
        click(detail.tvQshouhou);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(detail::isFinishing);
        assertEquals("订单售后取消成功", toast());
        assertEquals("1", tradType(0));
        RecyclerView rows = controller.get().findViewById(R.id.recycleView);
        // The list screen is still alive and must drop the refund: row 0 is either gone or shows a
        // different refund.
        AppTestSupport.waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 3000);
            return rows.getChildAt(0) == null
                    || !no.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_refund_sn)).getText().toString());
        });
        // Lets pending work finish before the list is torn down through pause, stop and destroy.
        AppTestSupport.settle();
        controller.pause().stop().destroy();
    }

    @Test
    public void anAuditedAfterSaleCannotBeCancelled() throws Exception {
        String no = applyRefund(1);
        // Marks both the refund row and the order line as audited, so the list shows the audited
        // state and the detail hides the cancel button.
        lastRefund().addProperty("refund_audit", "1");
        order.getAsJsonArray("list_detail").get(1).getAsJsonObject().addProperty("refund_audit", "1");
        OrderShouHouActivity list = Robolectric.buildActivity(OrderShouHouActivity.class).setup().get();
        View row = firstAfterSale(list, no);
        assertEquals("审核通过", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        click(row);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next(list)).setup().get();
        assertEquals(View.GONE, detail.tvQshouhou.getVisibility());
    }
}
