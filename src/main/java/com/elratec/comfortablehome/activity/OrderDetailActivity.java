/*
 * Shows one shop order passed in the launching Intent under "car": recipient, times, payment,
 * shipping, invoice and money fields, plus its line items in a RecyclerView. onCreate fills the
 * views, then decides which action controls show from order_status and from whether every item
 * already has trad_type "2" or "3". initView then wires the adapter. Taps open
 * ShouHouTypeActivity, PayActivity or ShopCommentActivity, or, after a confirmation dialog, send a
 * cancel-order or cancel-after-sale request. The activity listens on EventBus from onCreate until
 * onDestroy and closes itself on "refreshpay" or "refreshOrder" events.
 */
package com.elratec.comfortablehome.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.OrderDetailRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseCompatActivity {


    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ll_pay_info)
    LinearLayout llPayInfo;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.ll_fahuo_info)
    LinearLayout llFahuoInfo;
    @BindView(R.id.tv_fahuo_time)
    TextView tvFahuoTime;
    @BindView(R.id.tv_shipping_sn)
    TextView tvShippingSn;
    @BindView(R.id.ll_shouhuo_info)
    LinearLayout llShouhuoInfo;
    @BindView(R.id.tv_shouhuo_time)
    TextView tvShouhuoTime;
    @BindView(R.id.tv_fapiao)
    TextView tvFapiao;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_youhuiquan)
    TextView tvYouhuiquan;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.tv_piliangtuikuan)
    TextView tvPiliangtuikuan;
    @BindView(R.id.btn_commit_order)
    Button btnCommitOrder;
    @BindView(R.id.tv_bill_quxiao)
    TextView tvBillQuxiao;
    @BindView(R.id.tv_qshouhou)
    TextView tvQshouhou;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_shipping_comp_name)
    TextView tvShippingCompName;
    @BindView(R.id.tv_fukuan_miaoshu)
    TextView tvFukuanMiaoshu;
    private ShopOrderBean shopBean;
    private OrderDetailRecycleAdapter recycleAdapter;
    /**
     * Copy of the order's line items, filled once in onCreate before initView; the adapter
     * receives this same instance, so click positions index into it.
     */
    private ArrayList<List_detail> list = new ArrayList<>();
    /**
     * Must be supplied by the caller, because onCreate calls equals on it directly; only the value
     * "2" changes behaviour.
     */
    private String tag = "";//1--代表正常订单  2--代表售后订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "订单详情");
        // Registration here is paired with the unregister in onDestroy, so onEventMainThread
        // receives FirstEvent posts only while this screen exists.
        EventBus.getDefault().register(this);
        shopBean = getIntent().getParcelableExtra("car");
        tag = getIntent().getStringExtra("tag");
        // Logs the whole order as JSON through Utils.print.
        Utils.print(new Gson().toJson(shopBean));
        tvName.setText(shopBean.getShipping_user());
        tvAddress.setText(shopBean.getProvince_name()+shopBean.getCity_name()+shopBean.getDistrict_name()+shopBean.getAddress());
        tvPhone.setText(shopBean.getShipping_user_tel());
        // Adds up product_cnt of every item, so counts "2" and "3" show "共5件"; a non-numeric count
        // makes parseInt throw NumberFormatException.
        int num = 0;
        for (List_detail onebean :shopBean.getList_detail()) {
            num += Integer.parseInt(onebean.getProduct_cnt());
        }
        tvNum.setText("共" + num + "件");
        tvOrderSn.setText(shopBean.getOrder_sn());
        tvCreateTime.setText(shopBean.getCreate_time());
        // An empty pay_time hides the whole payment block. Otherwise payment_method codes "1", "2"
        // and "3" pick a label, and any other code leaves tvPayMethod with its layout text.
        if (shopBean.getPay_time().equals("")) {
            llPayInfo.setVisibility(View.GONE);
        } else {
            llPayInfo.setVisibility(View.VISIBLE);
            tvPayTime.setText(shopBean.getPay_time());
            if (shopBean.getPayment_method().equals("1")) {
                tvPayMethod.setText("支付宝");
            } else if (shopBean.getPayment_method().equals("2")) {
                tvPayMethod.setText("微信");
            } else if (shopBean.getPayment_method().equals("3")) {
                tvPayMethod.setText("现金");
            }
        }
        // Same pattern for shipping: an empty shipping_time hides time, tracking number and
        // carrier together.
        if (shopBean.getShipping_time().equals("")) {
            llFahuoInfo.setVisibility(View.GONE);
        } else {
            llFahuoInfo.setVisibility(View.VISIBLE);
            tvFahuoTime.setText(shopBean.getShipping_time());
            tvShippingSn.setText(shopBean.getShipping_sn());
            tvShippingCompName.setText(shopBean.getShipping_comp_name());
        }
        // Receipt block shows only when receive_time is non-empty.
        if (shopBean.getReceive_time().equals("")) {
            llShouhuoInfo.setVisibility(View.GONE);
        } else {
            llShouhuoInfo.setVisibility(View.VISIBLE);
            tvShouhuoTime.setText(shopBean.getReceive_time());
        }
        tvFapiao.setText(shopBean.getInvoice_title());
        tvRemark.setText(shopBean.getRemark());
        tvTotalMoney.setText("￥" + String.valueOf(shopBean.getOrder_money()));
        tvYouhuiquan.setText("- ￥" + String.valueOf(shopBean.getDistrict_money()));
        tvYunfei.setText("￥" + shopBean.getShipping_money());
        // Amount due is order_money minus district_money, rounded to two decimals; shipping money
        // is not added. Example: 100.5 − 20.256 = 80.244, times 100 ≈ 8024.4, rounds to 8024, and
        // 8024 / 100.0 = 80.24.
        tvRealMoney.setText("￥" + String.valueOf(Math.round((shopBean.getOrder_money()-shopBean.getDistrict_money()) * 100) / 100.0));
        // Must run before initView, which hands this list to the adapter.
        list.addAll(shopBean.getList_detail());

        //首先  判断其他信息是否显示/隐藏，其次判断是否单品售后，批量退款，去添加售后
        if (tag.equals("2") && list.size() > 0) {//售后订单
            // Only the first item decides the cancel-after-sale link. It is shown, then hidden
            // when that item has trad_type "2" or "3" and refund_audit "1", whatever its status.
            // With refund_audit "0" or "2" it stays visible, and when tag is not "2" the layout
            // default is kept.
            List_detail res = list.get(0);
            tvQshouhou.setVisibility(View.VISIBLE);
            if (res.getTrad_type().equals("2") || res.getTrad_type().equals("3")) {
                if (!res.getRefund_audit().equals("0")) {//有状态值为退款中（申请了）
                    if (res.getRefund_audit().equals("1")) {//审核通过
                        if (res.getStatus().equals("1")) {//退款完成
                            tvQshouhou.setVisibility(View.GONE);
                        } else {//退款中
                            tvQshouhou.setVisibility(View.GONE);
                        }
                    } else if (res.getRefund_audit().equals("2")) {//审核未通过

                    }
                }
            }
        }
        //首先判断此订单是否都是售后订单，
        boolean isAfterSale = true;
        // Ends true only when every item has trad_type "2" or "3"; an empty list also leaves it
        // true, which hides batch refund below.
        for (int i = 0; i < list.size(); i++) {
            List_detail res = list.get(i);
            //这是售后订单的逻辑
            if (res.getTrad_type().equals("2") || res.getTrad_type().equals("3")) {

            } else {
                isAfterSale = false;
                break;
            }
        }
        // Only status "0" shows the cancel link and the pay button and hides batch refund. Status
        // "5" hides all three, and status "4" shows the button as an evaluate button. Statuses
        // "1", "2", "3", "6", "7", "8" and "9" hide cancel and the button and show batch refund
        // only when some item is outside after-sale. Any other status keeps layout defaults.
        if (shopBean.getOrder_status().equals("0")) {//待支付
            tvBillQuxiao.setVisibility(View.VISIBLE);
            btnCommitOrder.setVisibility(View.VISIBLE);
            btnCommitOrder.setText("去支付");
            tvPiliangtuikuan.setVisibility(View.GONE);
            // The payable label text changes only for unpaid orders; other statuses keep the
            // layout text.
            tvFukuanMiaoshu.setText("需付款：");
        } else if (shopBean.getOrder_status().equals("1")) {//待发货
            tvBillQuxiao.setVisibility(View.GONE);
            btnCommitOrder.setVisibility(View.GONE);
            tvPiliangtuikuan.setVisibility(View.VISIBLE);
            if (isAfterSale) {
                tvPiliangtuikuan.setVisibility(View.GONE);
            } else {
                tvPiliangtuikuan.setVisibility(View.VISIBLE);
            }
        } else if (shopBean.getOrder_status().equals("3")) {//待收货
            tvBillQuxiao.setVisibility(View.GONE);
            btnCommitOrder.setVisibility(View.GONE);
            tvPiliangtuikuan.setVisibility(View.VISIBLE);
            if (isAfterSale) {
                tvPiliangtuikuan.setVisibility(View.GONE);
            } else {
                tvPiliangtuikuan.setVisibility(View.VISIBLE);
            }
        } else if (shopBean.getOrder_status().equals("4")) {//待评价
            tvBillQuxiao.setVisibility(View.GONE);
            btnCommitOrder.setVisibility(View.VISIBLE);
            btnCommitOrder.setText("去评价");
            tvPiliangtuikuan.setVisibility(View.VISIBLE);
            if (isAfterSale) {
                tvPiliangtuikuan.setVisibility(View.GONE);
            } else {
                tvPiliangtuikuan.setVisibility(View.VISIBLE);
            }
        } else if (shopBean.getOrder_status().equals("5")) {//订单关闭
            tvBillQuxiao.setVisibility(View.GONE);
            btnCommitOrder.setVisibility(View.GONE);
            tvPiliangtuikuan.setVisibility(View.GONE);
        } else if (shopBean.getOrder_status().equals("6")) {//待自提
            tvBillQuxiao.setVisibility(View.GONE);
            btnCommitOrder.setVisibility(View.GONE);
            tvPiliangtuikuan.setVisibility(View.VISIBLE);
            if (isAfterSale) {
                tvPiliangtuikuan.setVisibility(View.GONE);
            } else {
                tvPiliangtuikuan.setVisibility(View.VISIBLE);
            }
        } else if (shopBean.getOrder_status().equals("2") ||
                shopBean.getOrder_status().equals("7") ||
                shopBean.getOrder_status().equals("8") ||
                shopBean.getOrder_status().equals("9")) {
            tvBillQuxiao.setVisibility(View.GONE);
            btnCommitOrder.setVisibility(View.GONE);
            tvPiliangtuikuan.setVisibility(View.VISIBLE);
            if (isAfterSale) {
                tvPiliangtuikuan.setVisibility(View.GONE);
            } else {
                tvPiliangtuikuan.setVisibility(View.VISIBLE);
            }
        }

        // Runs last, after list and shopBean are ready, because the adapter is built from both.
        initView();
    }

    private void initView() {
        // The adapter also receives the order status, presumably to vary its rows; the list it
        // gets is the field itself, not a copy.
        recycleAdapter = new OrderDetailRecycleAdapter(OrderDetailActivity.this, list, shopBean.getOrder_status());
        recycleView.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // Only type 6 is handled; other click types are ignored. The tapped item alone is
                // sent, and "all" becomes "1" when exactly one item in the order has trad_type
                // other than "2" or "3". Example: three items, two with trad_type "2", leave one
                // outside, so "all" is "1".
                if (type == 6) {
                    ArrayList<List_detail> list_details = new ArrayList<>();
                    list_details.add(list.get(position));
                    ArrayList<List_detail> outsideAfterSale = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        List_detail res = list.get(i);
                        if (res.getTrad_type().equals("2") || res.getTrad_type().equals("3")) {

                        } else {
                            outsideAfterSale.add(res);
                        }
                    }
                    Intent intent = new Intent(OrderDetailActivity.this, ShouHouTypeActivity.class);
                    intent.putParcelableArrayListExtra("list", list_details);
                    // Single-item requests use tag "2", while batch refund below uses tag "1";
                    // both pass the order number under "orderSn".
                    intent.putExtra("tag", "2");
                    intent.putExtra("orderSn", shopBean.getOrder_sn());
                    intent.putExtra("all", outsideAfterSale.size() == 1 ? "1" : "0");
                    startActivity(intent);
                }
            }
        });
        recycleView.setAdapter(recycleAdapter);
    }

    @OnClick({R.id.tv_piliangtuikuan, R.id.btn_commit_order, R.id.tv_bill_quxiao, R.id.tv_qshouhou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bill_quxiao://取消订单
                new AlertDialog.Builder(OrderDetailActivity.this).setTitle("提示")//设置对话框标题
                        .setMessage("确认取消该订单吗？")//设置显示的内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                quxiao();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.tv_piliangtuikuan://批量退款
                // Batch refund sends every item not already in after-sale (trad_type not "2" or
                // "3"), and "all" is always "1".
                ArrayList<List_detail> list_details = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    List_detail res = list.get(i);
                    if (res.getTrad_type().equals("2") || res.getTrad_type().equals("3")) {

                    } else {
                        list_details.add(res);
                    }
                }
                Intent refundIntent = new Intent(OrderDetailActivity.this, ShouHouTypeActivity.class);
                refundIntent.putParcelableArrayListExtra("list", list_details);
                refundIntent.putExtra("tag", "1");
                refundIntent.putExtra("orderSn", shopBean.getOrder_sn());
                refundIntent.putExtra("all", "1");
                startActivity(refundIntent);
                break;
            case R.id.btn_commit_order://去支付/去评价
                // The pay amount uses the same two-decimal rounding as tvRealMoney, so the payment
                // screen and this screen agree; this screen then finishes.
                if (shopBean.getOrder_status().equals("0")) {//去支付
                    Intent payIntent = new Intent(OrderDetailActivity.this, PayActivity.class);
                    payIntent.putExtra("order_sn", shopBean.getOrder_sn());
                    payIntent.putExtra("totalAmount", String.valueOf(Math.round((shopBean.getOrder_money()-shopBean.getDistrict_money()) * 100) / 100.0));
                    payIntent.putExtra("description", shopBean.getPdname_desr());
                    startActivity(payIntent);
                    finish();
                } else if (shopBean.getOrder_status().equals("1") ||
                        shopBean.getOrder_status().equals("3")) {
                } else if (shopBean.getOrder_status().equals("4")) {//评价
                    Intent commentIntent = new Intent(OrderDetailActivity.this, ShopCommentActivity.class);
                    // The whole order is forwarded under the same "car" key this screen was opened
                    // with.
                    commentIntent.putExtra("car", shopBean);
                    startActivity(commentIntent);
                    finish();
                } else if (shopBean.getOrder_status().equals("5")) {

                } else if (shopBean.getOrder_status().equals("6")) {//待自提
                }
                break;
            case R.id.tv_qshouhou://取消售后
                new AlertDialog.Builder(OrderDetailActivity.this).setTitle("提示")//设置对话框标题
                        .setMessage("确认取消该订单售后吗？")//设置显示的内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                quxiaoshouhou();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * Posts order_sn and refund_no to quxiaoRefund. A null body returns silently, and a "code" of
     * "1" toasts, broadcasts "refreshOrder" and closes. Any other code shows the server's "msg",
     * JSON errors are only printed, and network failure shows the generic error toast.
     */
    private void quxiaoshouhou() {
        Map<String, String> param = new HashMap<>();
        param.put("order_sn", shopBean.getOrder_sn());
        // refund_no comes from the order itself, not from a line item, even though the link's
        // visibility depends on the first item.
        param.put("refund_no", shopBean.getRefund_no());
        RetrofitManager.getInstance().createReq(ApiService.class).quxiaoRefund(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null){
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject res = new JSONObject(response.body().toString());
                    if (res.getString("code").equals("1")){
                        Utils.showTs("订单售后取消成功");
                        EventBus.getDefault().post(new FirstEvent("refreshOrder"));
                        finish();
                    }else {
                        Utils.showTs(res.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * Same response handling as quxiaoshouhou, but it calls orderquxiao with only order_sn.
     */
    private void quxiao() {
        Map<String, String> param = new HashMap<>();
        param.put("order_sn", shopBean.getOrder_sn());
        RetrofitManager.getInstance().createReq(ApiService.class).orderquxiao(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null){
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject res = new JSONObject(response.body().toString());
                    if (res.getString("code").equals("1")){
                        Utils.showTs("订单取消成功");
                        // Unlike the after-sale cancel, this event carries "quxiao" as a second
                        // argument alongside "refreshOrder".
                        EventBus.getDefault().post(new FirstEvent("refreshOrder","quxiao"));
                        finish();
                    }else {
                        Utils.showTs(res.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * greenrobot EventBus finds this handler by its name and delivers on the main thread. Both
     * "refreshpay" and "refreshOrder" close the screen, including the "refreshOrder" this activity
     * posts itself before finishing; other messages are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshpay")) {
            finish();
        } else if (msg.equals("refreshOrder")) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity; it matches the
        // register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
