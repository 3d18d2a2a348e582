/*
 * Lists the logged-in customer's orders, filtered by the state extra, and lets each row trigger an
 * action. onCreate picks the title from the state, registers for EventBus events, wires the
 * adapter's click callback and makes the first load through initData. Cancel and confirm-receipt
 * go through a confirmation dialog and then change, which sends the prepared call. On success,
 * change calls initData again so the list shows the new state. initData also runs whenever a
 * matching event arrives, until onDestroy unregisters.
 */
package com.elratec.comfortablehome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.ShopOrderRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's shop orders in one state (extra "state": "-1" all, "0" unpaid, "1" to ship,
 * "3" shipped, "4" to comment). A row opens OrderDetailActivity; the row buttons pay, cancel,
 * confirm receipt or comment. The list reloads on "refreshOrder" and "refreshpay".
 */
public class ShopOrderActivity extends BaseCompatActivity {

    private List<ShopOrderBean> list = new ArrayList<>();
    private ShopOrderRecycleAdapter recycleAdapter;
    private View tvEmpty;
    /**
     * Sent as order_status on every load, so the list keeps the filter the screen was opened with;
     * onCreate replaces this default with the extra.
     */
    private String state = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        state = getIntent().getStringExtra("state");
        String title = "全部订单";
        // Any state other than the four listed keeps the all-orders title, while the raw value is
        // still sent to the server as the filter.
        if (state.equals("0")) {
            title = "待付款";
        } else if (state.equals("1")) {
            title = "待发货";
        } else if (state.equals("3")) {
            title = "待收货";
        } else if (state.equals("4")) {
            title = "待评价";
        }
        ToolbarTool.setBarColor(this, title);
        // Registering before the first load means a refresh event posted while the screen is open
        // is not missed. It must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter = new ShopOrderRecycleAdapter(this, list);
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // The position indexes the shared list the adapter renders, so it refers to the
                // row as shown at the last notifyDataSetChanged.
                final ShopOrderBean order = list.get(position);
                // Type 1 is a tap on the row: the whole order object goes into the car extra for
                // the detail screen, with tag "1".
                if (type == 1) {
                    Intent intent = new Intent(ShopOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("car", order);
                    intent.putExtra("tag", "1");
                    startActivity(intent);
                } else if (type == 2) {
                    // The request is built only after the user confirms; the negative button
                    // passes a null listener, which just closes the dialog.
                    new AlertDialog.Builder(ShopOrderActivity.this).setTitle("提示")
                            .setMessage("确认取消该订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    change(RetrofitManager.getInstance().createReq(ApiService.class)
                                            .orderquxiao(orderSn(order)), "订单取消成功");
                                }
                            }).setNegativeButton("取消", null).show();
                } else if (type == 3) {
                    new AlertDialog.Builder(ShopOrderActivity.this).setTitle("提示")
                            .setMessage("确认已收到货物吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    change(RetrofitManager.getInstance().createReq(ApiService.class)
                                            .orderconfirmshouhuo(orderSn(order)), "确认收货成功");
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
        recycleView.setAdapter(recycleAdapter);
        initData();
    }

    /**
     * Cancel and confirm-receipt both send only the order number, so one helper builds that form
     * for both.
     */
    private Map<String, String> orderSn(ShopOrderBean order) {
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", order.getOrder_sn());
        return map;
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("order_status", state);
        RetrofitManager.getInstance().createReq(ApiService.class).getOrder(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("code").equals("1")) {
                        List<ShopOrderBean> orders = new Gson().fromJson(jsonObject.getJSONArray("msg").toString(),
                                new TypeToken<List<ShopOrderBean>>() {
                                }.getType());
                        // The list is replaced in place because the adapter holds it. The empty
                        // view is set only after the new count is known: a reply with 0 orders
                        // shows it, and any other count hides it.
                        list.clear();
                        list.addAll(orders);
                        recycleAdapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // With a code other than "1", the old rows stay and only the server
                        // message is shown.
                        Utils.showTs(jsonObject.getString("msg"));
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
     * Sends an order change (cancel or confirm receipt); on success shows done and reloads.
     */
    private void change(Call<JsonObject> call, final String done) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject res = new JSONObject(response.body().toString());
                    if (res.getString("code").equals("1")) {
                        Utils.showTs(done);
                        // The list is reloaded from the server rather than edited row by row, so
                        // an order that no longer matches the state filter drops out.
                        initData();
                    } else {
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
     * EventBus calls this on the main thread for every FirstEvent; only the two names below cause
     * a reload, and all others are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshOrder") || event.getMsg().equals("refreshpay")) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
