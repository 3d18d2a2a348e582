/*
 * Shows the logged-in customer's shopping cart, lets the user tick items while a running total is
 * kept, and then either opens settlement with the ticked items or deletes them on the server.
 * onCreate binds views, registers with EventBus, builds the adapter over `list`, then starts
 * `initData`. `initData` fetches the cart and refills `list` in place. The item callback, the
 * select-all toggle and the bill button all read the `choose` flags on those beans. `isDelete`
 * decides whether the bill button settles or deletes. Successful deletes and "refreshShopCar"
 * events reload the cart and reset the select-all state and the total.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.ShopCarRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.ShopCarBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCarActivity extends BaseCompatActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.iv_all_choose)
    ImageView ivAllChoose;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_manager)
    Button btnManager;

    /**
     * Cart rows shared with the adapter, which is built with this same reference in initView.
     * initData therefore refills it with clear/addAll instead of reassigning the field.
     */
    private ArrayList<ShopCarBean> list = new ArrayList<>();
    private ShopCarRecycleAdapter recycleAdapter;

    /**
     * Mirrors the select-all icon. The item callback and the select-all toggle set it, and every
     * reload clears it.
     */
    private boolean isAllChoose;
    /**
     * When true, the bill button deletes the ticked items instead of opening settlement. Only
     * changeDelete flips it.
     */
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "购物车");
        // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        // initView runs first so that recycleAdapter exists before any response callback in
        // initData calls notifyDataSetChanged on it.
        initView();
        initData();
    }

    /**
     * Posts the customer id. A null body or a network failure leaves the list untouched. A "code"
     * other than "1" shows "msg" as a toast message.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        Utils.print(map.toString());

        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCar(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            return;
                        }

                        Utils.print(response.body().toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            String code = jsonObject.getString("code");
                            // On success "msg" is read as an array of cart rows; otherwise it is
                            // read as a string.
                            if (code.equals("1")) {

                                // Posted before parsing, so the cart-count listeners hear about
                                // the reload even when the array turns out empty.
                                EventBus.getDefault().post(new FirstEvent("refreshCarNum"));

                                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                List<ShopCarBean> shopCarBeans = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ShopCarBean>>() {
                                }.getType());

                                if (shopCarBeans == null) {
                                    return;
                                }


                                // Item count from the fresh response, e.g. 3 rows give "共3件商品".
                                tvDesc.setText("共" + String.valueOf(shopCarBeans.size()) + "件商品");
                                for (int i = 0; i < shopCarBeans.size(); i++) {
                                    // Reloaded rows always start unticked, so allPrice returns 0.0
                                    // until something is ticked again.
                                    shopCarBeans.get(i).setChoose(false);//初始化都是false
                                }
                                list.clear();
                                list.addAll(shopCarBeans);
                                recycleAdapter.notifyDataSetChanged();//数据更新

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
        recycleView.setNestedScrollingEnabled(false);
        recycleAdapter = new ShopCarRecycleAdapter(this, list);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // The adapter reports a type code with each click. Code 2 sets the select-all icon
                // and flag, code 6 leaves both as they are, and any other code clears them. The
                // total is recomputed in every case.
                if (type == 2) {
                    ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_choose);
                    isAllChoose = true;
                } else if (type == 6) {
                    // 全选状态不变
                } else {
                    ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
                    isAllChoose = false;
                }

                tvPriceAll.setText("￥ " + allPrice());
            }
        });
        recycleView.setAdapter(recycleAdapter);
    }

    @OnClick({R.id.btn_manager, R.id.ll_choose, R.id.tv_bill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_manager:
                changeDelete();
                break;
            case R.id.ll_choose:
                // With an empty cart, the toggle only shows a toast and changes no state.
                if (list.size() == 0) {
                    Utils.showTs("没有商品");
                    return;
                }
                if (isAllChoose) {
                    ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
                    isAllChoose = false;
                } else {
                    ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_choose);
                    isAllChoose = true;
                }
                // Pushes the new flag onto every row, then redraws the rows and the total. For
                // example, rows 10.0 × 1 and 5.5 × 2 all ticked give "￥ 21.0".
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoose(isAllChoose);
                }
                recycleAdapter.notifyDataSetChanged();//数据更新

                tvPriceAll.setText("￥ " + allPrice());
                break;
            case R.id.tv_bill:
                // Only ticked rows are collected. The same filter is repeated inside delete.
                ArrayList<ShopCarBean> chooseList = new ArrayList<>();

                for (ShopCarBean bean : list) {
                    if (bean.isChoose()) {
                        chooseList.add(bean);
                    }
                }
                if (chooseList.size() == 0) {
                    Utils.showTs("暂无选择商品");
                    return;
                }

                if (isDelete){
                    delete();
                }else {
                    Intent intent = new Intent(this, SettlementActivity.class);
                    intent.putParcelableArrayListExtra("car", chooseList);
                    // Passes the shown total with its "￥ " prefix stripped, e.g. "￥ 21.0" becomes
                    // "21.0". It therefore depends on the text format written by the allPrice
                    // callers.
                    intent.putExtra("price", tvPriceAll.getText().toString().replace("￥ ", ""));
                    startActivity(intent);
                }
                break;
        }
    }

    private void delete() {
        // Disabled until the request finishes; both callbacks re-enable it, so taps made while the
        // request is in flight do nothing.
        tvBill.setEnabled(false);

        ArrayList<ShopCarBean> chooseList = new ArrayList<>();

        for (ShopCarBean bean : list) {
            if (bean.isChoose()) {
                chooseList.add(bean);
            }
        }

        // Joins the ids with commas and no trailing separator, e.g. ids 7 and 9 become "7,9" and a
        // single id stays "7". The caller has already checked that at least one row is ticked.
        String deleteIds = "";
        for (int i = 0; i < chooseList.size(); i++) {
            if (i == 0){
                deleteIds = chooseList.get(i).getCart_id();
            }else {
                deleteIds = deleteIds + "," + chooseList.get(i).getCart_id();
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("cart_ids", deleteIds);

        Utils.print(map.toString());

        RetrofitManager.getInstance().createReq(ApiService.class)
                .deleteCarShop(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Re-enabled before the null-body check so the button cannot stay
                        // disabled.
                        tvBill.setEnabled(true);
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            String code = jsonObject.getString("code");

                            if (code.equals("1")) {
                                // Reloads the cart and resets select-all and the total to zero,
                                // matching the reloaded rows, which all start unticked.
                                initData();
                                ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
                                isAllChoose = false;
                                tvPriceAll.setText("￥ 0.00");
                            } else {
                                Utils.showTs(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        tvBill.setEnabled(true);
                        Utils.showRequestErrorTs();
                    }
                });


    }

    /**
     * Switches between settle mode and delete mode and relabels both buttons for the mode being
     * entered. Ticks and the total are left as they are.
     */
    private void changeDelete() {
        if (isDelete) {
            btnManager.setText("管理");
            tvBill.setText("结算");
        } else {
            btnManager.setText("取消");
            tvBill.setText("删除");
        }

        isDelete = !isDelete;

    }

    /**
     * Sums saleprice × product_amount over the chosen items, rounded to cents. Choosing 12.5 × 2 and
     * 3.0 × 1 gives "28.0", and 19.9 × 3 gives "59.7", with no fixed decimal places. A non-numeric
     * saleprice throws NumberFormatException.
     */
    private String allPrice() {
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                total += Double.parseDouble(list.get(i).getSaleprice()) * list.get(i).getProduct_amount();
            }
        }

        // Rounds to cents through Math.round on the value × 100, e.g. 59.699999 becomes 5970 and
        // then 59.7.
        return String.valueOf(Math.round(total * 100) / 100.0);
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread. Only
     * "refreshShopCar" acts, with the same reset as a successful delete.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshShopCar")) {
            initData();
            ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
            isAllChoose = false;
            tvPriceAll.setText("￥ 0.00");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }
}
