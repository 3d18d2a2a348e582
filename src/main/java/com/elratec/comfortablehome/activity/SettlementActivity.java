/*
 * Shows an order confirmation screen for the cart rows passed in the intent, works out coupon
 * discounts, loads a shipping address and submits the order. onCreate reads the items and total
 * price, then starts two independent asynchronous requests: one loads addresses and the other
 * fetches coupons. The coupon callback overwrites realMoney, couponMoney and couponId. The commit
 * click packs those fields, the chosen address and the items into one JSON string and posts it. On
 * success it opens PayActivity, asks the server to drop the ordered cart rows, and finishes. The
 * address can also be replaced by a "refreshAddress" EventBus event; the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.SettlementRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.AddressBean;
import com.elratec.comfortablehome.bean.CouponBean;
import com.elratec.comfortablehome.bean.CouponMoneyBean;
import com.elratec.comfortablehome.bean.ShopCarBean;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The commit handler reads the fields that the network callbacks write (addressA, realMoney,
 * couponMoney, couponId). What gets sent therefore depends on which responses have arrived when
 * the button is tapped.
 */
public class SettlementActivity extends BaseCompatActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.etFapiao)
    EditText etFapiao;
    @BindView(R.id.btn_commit_order)
    Button btnCommitOrder;
    @BindView(R.id.ll_ali_pay)
    LinearLayout llAliPay;
    @BindView(R.id.ll_wx_pay)
    LinearLayout llWxPay;
    @BindView(R.id.rl_shop_all_use_cou)
    RelativeLayout rlShopAllUseCou;
    @BindView(R.id.ll_only_coupon)
    LinearLayout llOnlyCoupon;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_real_money2)
    TextView tvRealMoney2;
    /**
     * Working copy of the cart rows, shared by the adapter, coupon grouping, order detail building
     * and cart deletion.
     */
    private List<ShopCarBean> list = new ArrayList<>();
    /**
     * Address sent with the order; it stays null until the address request or a refreshAddress
     * event sets it, and commit does nothing while it is null.
     */
    AddressBean addressA;
    private SettlementRecycleAdapter recycleAdapter;
    private ArrayList<ShopCarBean> mList;
    /**
     * Money is kept as decimal strings and parsed with Float.parseFloat where needed, so
     * totalMoney must hold a numeric text or those parses throw NumberFormatException.
     */
    private String totalMoney = "0";
    private String realMoney = "0";
    /**
     * Sum of all chosen discounts as text, for example "25.0"; sent as district_money and used to
     * split the discount across rows.
     */
    private String couponMoney = "0";
    /**
     * Comma-separated discount ids of the chosen coupons, sent as discount_ids; empty when no
     * coupon applies.
     */
    private String couponId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "确认信息");
        EventBus.getDefault().register(this);
        // The intent must carry a "car" list: a null result makes list.addAll throw
        // NullPointerException.
        mList = getIntent().getParcelableArrayListExtra("car");
        list.addAll(mList);
        totalMoney = getIntent().getStringExtra("price");
        // Without a coupon answer the order is paid in full.
        realMoney = totalMoney;
        tvRealMoney.setText(realMoney);
        tvRealMoney2.setText(realMoney);
        // Shows the number of cart rows, not the sum of quantities; the commit description sums
        // product_amount instead.
        tvNum.setText("共" + mList.size() + "件");
        // The adapter is bound before either request starts; the address and coupon requests then
        // run in parallel, and their callbacks may arrive in any order.
        initView();
        initData();
        getCoupon();
    }

    /**
     * Picks at most one coupon per category and at most one whole-order coupon, then recomputes
     * the payable amount. Worked example: category A holds 30×2 and 20×1, so A totals 80.
     * A-coupons "50 off 10" and "100 off 20" leave only the first eligible, giving 10. With
     * totalMoney 200, the base for whole-order coupons is 200-10=190, so "150 off 15" qualifies.
     * The discount is 25 and the payable amount is 175.0.
     */
    private void getCoupon() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class).getCoupon(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Only code "1" is success, with coupons as an array under "msg"; any other
                    // code shows msg as a toast and leaves the onCreate values untouched.
                    if (jsonObject.getString("code").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        List<CouponBean> couponBeans = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CouponBean>>() {
                        }.getType());

                        // Group cart items by category and pick the largest applicable coupon for each category
                        List<CouponMoneyBean> couponMoneyList = new ArrayList<>();
                        HashMap<String, List<ShopCarBean>> map = new HashMap<>();
                        for (int i = 0; i < SettlementActivity.this.list.size(); i++) {
                            ShopCarBean shopCarBean = SettlementActivity.this.list.get(i);
                            // Rows sharing one_category_id land in the same bucket, keyed by that
                            // id string.
                            if (map.containsKey(shopCarBean.getOne_category_id())) {
                                map.get(shopCarBean.getOne_category_id()).add(shopCarBean);
                            } else {
                                List<ShopCarBean> lista = new ArrayList<>();
                                lista.add(shopCarBean);
                                map.put(shopCarBean.getOne_category_id(), lista);
                            }
                        }
                        Iterator<String> iterator = map.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            float price = 0;
                            for (ShopCarBean shopCarBean : map.get(key)) {
                                int num = shopCarBean.getProduct_amount();
                                // The category total is unit sale price times quantity,
                                // accumulated in float.
                                price += Float.parseFloat(shopCarBean.getSaleprice()) * num;
                            }
                            List<Float> couponAmounts = new ArrayList<>();
                            List<String> couponIds = new ArrayList<>();
                            for (CouponBean couponBean : couponBeans) {
                                if (key.equals(couponBean.getDiscount_type().getCategory_id())) {
                                    float total = Float.parseFloat(couponBean.getDiscount_type().getTotal_money());
                                    // The threshold is inclusive: a coupon whose total_money
                                    // equals the category total still qualifies.
                                    if (total <= price) {
                                        float amount = Float.parseFloat(couponBean.getDiscount_type().getMoney());
                                        couponAmounts.add(amount);
                                        couponIds.add(couponBean.getDiscount_id());
                                    }
                                }
                            }
                            // A -1 start lets a coupon worth 0 count as found, so such a category
                            // still gets a record with money 0.
                            float maxPrice = -1f;
                            String maxIds = "";
                            for (int i = 0; i < couponAmounts.size(); i++) {
                                if (couponAmounts.get(i) > maxPrice) {
                                    maxPrice = couponAmounts.get(i);
                                }
                            }
                            // The second pass takes the id of the first coupon, in server order,
                            // whose amount equals the maximum, so ties go to the earlier coupon.
                            for (int i = 0; i < couponAmounts.size(); i++) {
                                if (maxPrice == couponAmounts.get(i)) {
                                    maxIds = couponIds.get(i);
                                    break;
                                }
                            }
                            // Categories with no eligible coupon get no record and add nothing to
                            // the discount.
                            if (maxPrice > -1f) {
                                CouponMoneyBean couponMoneyBean = new CouponMoneyBean();
                                couponMoneyBean.setMoney(maxPrice);
                                couponMoneyBean.setId(key);
                                couponMoneyBean.setCouponId(maxIds);
                                couponMoneyBean.setShopName("哈哈");
                                couponMoneyList.add(couponMoneyBean);
                            }
                        }

                        // This local shadows the field of the same name; it only lowers the base
                        // used for whole-order coupon thresholds.
                        float couponMoney = 0;
                        for (CouponMoneyBean couponMoneyBean : couponMoneyList) {
                            couponMoney += couponMoneyBean.getMoney();
                        }

                        // Category "0" coupons apply to the whole order after the category discounts
                        List<Float> couponAmounts = new ArrayList<>();
                        List<String> couponIds = new ArrayList<>();
                        for (CouponBean couponBean : couponBeans) {
                            if ("0".equals(couponBean.getDiscount_type().getCategory_id())) {
                                float total = Float.parseFloat(couponBean.getDiscount_type().getTotal_money());
                                // Whole-order thresholds are checked against totalMoney minus the
                                // category discounts, for example 200-10=190, not against the full
                                // total.
                                if (total <= Float.parseFloat(totalMoney) - couponMoney) {
                                    float amount = Float.parseFloat(couponBean.getDiscount_type().getMoney());
                                    couponAmounts.add(amount);
                                    couponIds.add(couponBean.getDiscount_id());
                                }
                            }
                        }
                        // Starting at 0 means negative amounts never win. A coupon worth exactly 0
                        // still matches in the next loop and gets its id appended.
                        float maxPrice = 0f;
                        String maxIds = "";
                        for (int i = 0; i < couponAmounts.size(); i++) {
                            if (couponAmounts.get(i) > maxPrice) {
                                maxPrice = couponAmounts.get(i);
                            }
                        }
                        for (int i = 0; i < couponAmounts.size(); i++) {
                            if (maxPrice == couponAmounts.get(i)) {
                                maxIds = couponIds.get(i);
                                break;
                            }
                        }
                        // The id list is rebuilt from scratch in the loop below.
                        couponId = "";

                        float allMoney = 0;
                        // allMoney ends equal to the local couponMoney sum. Ids are joined in
                        // HashMap key order, which is not fixed, for example "12,15".
                        for (int i = 0; i < couponMoneyList.size(); i++) {
                            CouponMoneyBean couponMoneyBean = couponMoneyList.get(i);
                            allMoney += couponMoneyBean.getMoney();
                            if (i == 0) {
                                couponId = couponMoneyBean.getCouponId();
                            } else {
                                couponId += "," + couponMoneyBean.getCouponId();
                            }
                        }
                        // The whole-order id goes last, for example "12,15" becomes "12,15,30", or
                        // it stands alone when no category coupon was picked.
                        if (!maxIds.equals("")) {
                            if (!couponId.equals("")) {
                                couponId += "," + maxIds;
                            } else {
                                couponId = maxIds;
                            }
                        }
                        float discountMoney = allMoney + maxPrice;
                        // With no positive discount the discount row is hidden and the field reset
                        // to "0", so the order is sent with district_money "0".
                        if (discountMoney > 0) {
                            rlShopAllUseCou.setVisibility(View.VISIBLE);
                            SettlementActivity.this.couponMoney = String.valueOf(discountMoney);
                            tvAllPrice.setText("优惠￥" + String.valueOf(discountMoney));
                        } else {
                            SettlementActivity.this.couponMoney = "0";
                            rlShopAllUseCou.setVisibility(View.GONE);
                        }
                        // Rounds to cents with Math.round(x*100)/100.0. For example, 200-10-15
                        // gives "175.0", because String.valueOf on a double keeps one decimal
                        // place.
                        realMoney = String.valueOf(Math.round((Double.parseDouble(totalMoney) - allMoney - maxPrice) * 100) / 100.0);
                        tvRealMoney.setText(realMoney);
                        tvRealMoney2.setText(realMoney);
                    } else {
                        Utils.showTs(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    private void initView() {
        // The adapter receives the same list instance this activity fills and reads.
        recycleAdapter = new SettlementRecycleAdapter(this, list);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(recycleAdapter);
    }

    /**
     * Loads the customer's addresses and shows one; the commit handler later reads the chosen one
     * from addressA.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class).getAddress(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("code").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        List<AddressBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<AddressBean>>() {
                        }.getType());
                        // With no address, commit is disabled and the name field shows a prompt.
                        // Only a refreshAddress event turns commit back on.
                        if (list.size() == 0) {
                            btnCommitOrder.setEnabled(false);
                            tvName.setText("请添加收货的地址哦");
                            return;
                        }
                        // A single address is used whether or not it is marked default.
                        if (list.size() == 1) {
                            addressA = list.get(0);
                            tvName.setText(list.get(0).getUsername());
                            tvAddress.setText(addressA.getProvince_name() + addressA.getCity_name() + addressA.getDistrict_name() + addressA.getAddress());
                            tvPhone.setText(list.get(0).getMobilephone());
                        } else {
                            // The default address, or the first when none is marked default.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                addressA = list.get(i);
                                if (addressA.getIs_default().equals("1") || i == 0) {
                                    tvName.setText(list.get(i).getUsername());
                                    tvAddress.setText(addressA.getProvince_name() + addressA.getCity_name() + addressA.getDistrict_name() + addressA.getAddress());
                                    tvPhone.setText(list.get(i).getMobilephone());
                                    break;
                                }
                            }
                        }
                    } else {
                        Utils.showTs("获取地址失败");
                    }
                } catch (JSONException e) {
                    Utils.showTs("获取地址失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showTs("获取地址失败");
            }
        });
    }

    @OnClick({R.id.ll_address, R.id.btn_commit_order, R.id.ll_ali_pay, R.id.ll_wx_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tag "2" opens the address manager. The chosen address comes back through the
            // refreshAddress EventBus event, not an activity result.
            case R.id.ll_address:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("tag", "2");
                startActivity(intent);
                break;
            case R.id.btn_commit_order:
                // Commit is ignored with no items or no address, so a tap in those states sends
                // nothing.
                if (list.size() == 0) {
                    return;
                }
                if (addressA == null) {
                    return;
                }
                JSONObject jsonObjectAll = new JSONObject();
                try {
                    jsonObjectAll.put("customer_id", LoginUtils.getCustomerId());
                    jsonObjectAll.put("shipping_user", addressA.getUsername());
                    jsonObjectAll.put("shipping_user_tel", addressA.getMobilephone());
                    jsonObjectAll.put("address", addressA.getAddress());
                    jsonObjectAll.put("province", addressA.getProvince());
                    jsonObjectAll.put("city", addressA.getCity());
                    jsonObjectAll.put("district", addressA.getDistrict());
                    // order_money, district_money, payment_money and discount_ids come from the
                    // coupon callback. Before it answers they hold the full price, "0" and "".
                    jsonObjectAll.put("order_money", totalMoney);
                    jsonObjectAll.put("district_money", couponMoney);
                    jsonObjectAll.put("shipping_money", "0");
                    jsonObjectAll.put("payment_money", realMoney);
                    jsonObjectAll.put("discount_ids", couponId);
                    jsonObjectAll.put("invoice_title", etFapiao.getText().toString());
                    jsonObjectAll.put("remark", etRemark.getText().toString().trim());
                    JSONArray pieceNameList = new JSONArray();
                    int num = 0;
                    String interestName = "";
                    for (int i = 0; i < list.size(); i++) {
                        ShopCarBean shopCarBean = list.get(i);
                        String fee_money = "0";
                        // A zero total skips the division, and every row's share stays "0".
                        if (Float.parseFloat(totalMoney) != 0) {
                            // A row's share of the discount is its unit sale price divided by the
                            // total, times the discount, rounded half-up to 2 places. For example,
                            // 50/200×25 gives 6.25. The quantity does not enter this share.
                            fee_money = String.valueOf(new BigDecimal(Float.parseFloat(shopCarBean.getSaleprice()) / Float.parseFloat(totalMoney) * Float.parseFloat(couponMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                        }
                        JSONObject jsonObjectGoods = new JSONObject();
                        jsonObjectGoods.put("product_id", shopCarBean.getProduct_id());
                        jsonObjectGoods.put("product_price_id", shopCarBean.getPdpricemodel().getProduct_price_id());
                        jsonObjectGoods.put("product_name", shopCarBean.getProduct_name());
                        jsonObjectGoods.put("product_price", shopCarBean.getSaleprice());
                        jsonObjectGoods.put("product_cnt", shopCarBean.getProduct_amount());
                        jsonObjectGoods.put("fee_money", fee_money);
                        pieceNameList.put(jsonObjectGoods);
                        // The description becomes the first product name plus "等", then the summed
                        // quantity plus "件商品". For example, a name with rows of 2 and 1 gives
                        // name+"等3件商品".
                        if (i == 0) {
                            interestName = list.get(i).getProduct_name() + "等";
                        }
                        num += list.get(i).getProduct_amount();
                    }
                    jsonObjectAll.put("pd_detail", pieceNameList);
                    jsonObjectAll.put("pdname_desr", interestName + num + "件商品");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The button stays disabled while the request is in flight to block double
                // submits; both callbacks restore its text and enable it.
                btnCommitOrder.setText("订单提交中...");
                btnCommitOrder.setEnabled(false);
                Map<String, String> map = new HashMap<>();
                // The whole order travels as one JSON string under the single form key "pdjson".
                map.put("pdjson", jsonObjectAll.toString());
                Utils.print(map.toString());
                RetrofitManager.getInstance().createReq(ApiService.class).createOrder(map).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        btnCommitOrder.setText("提交订单");
                        btnCommitOrder.setEnabled(true);
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // On success, msg is an object whose trade_no, totalAmount and
                            // pdname_desr go to PayActivity as order_sn, totalAmount and
                            // description.
                            if (jsonObject.getString("code").equals("1")) {
                                Utils.showTs("提交成功了哦");
                                JSONObject msg = jsonObject.getJSONObject("msg");
                                Intent intent = new Intent(SettlementActivity.this, PayActivity.class);
                                intent.putExtra("order_sn", msg.getString("trade_no"));
                                intent.putExtra("totalAmount", msg.getString("totalAmount"));
                                intent.putExtra("description", msg.getString("pdname_desr"));
                                startActivity(intent);
                                // Cart deletion is started before finish; its callback only posts
                                // an event and touches no views.
                                deleteShop();
                                finish();
                            } else {
                                Utils.showTs(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        btnCommitOrder.setText("提交订单");
                        btnCommitOrder.setEnabled(true);
                        Utils.showRequestErrorTs();
                    }
                });
                break;
            case R.id.ll_wx_pay:
                wxPay();
                break;
        }
    }

    private void wxPay() {

    }

    /**
     * Joins the cart_id of every row with commas, for example "5,9,12", and asks the server to
     * delete them. On code "1" it posts "refreshShopCar" for any subscriber to reload.
     */
    private void deleteShop() {
        String car_ids = "";
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getCart_id();
            if (i == 0) {
                car_ids = id;
            } else {
                car_ids = car_ids + "," + id;
            }
        }
        // An empty list yields "". A null first id yields null, and either stops the request.
        if (car_ids == null || car_ids.equals("")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cart_ids", car_ids);
        Utils.print(map.toString());
        RetrofitManager.getInstance().createReq(ApiService.class).deleteCarShop(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("code").equals("1")) {
                        EventBus.getDefault().post(new FirstEvent("refreshShopCar"));
                    } else {
                        Utils.showTs(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * With this EventBus, a method named onEventMainThread receives posted FirstEvent objects on
     * the main thread. Only "refreshAddress" is handled, and its object must be an AddressBean.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshAddress")) {
            addressA = (AddressBean) event.getObj();
            // Re-enables commit, which the empty-address branch of initData disabled.
            btnCommitOrder.setEnabled(true);
            tvName.setText(addressA.getUsername());
            tvAddress.setText(addressA.getProvince_name() + addressA.getCity_name() + addressA.getDistrict_name() + addressA.getAddress());
            tvPhone.setText(addressA.getMobilephone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

}
