/*
 * Loads the experience shops for the intent's city_name from getShopList on each pull-to-refresh,
 * starting with an automatic refresh in onCreate. On code "1" it replaces the shared list's
 * contents. Adapter clicks are split by type. reserve either posts a booking to reserveShop and
 * toasts the server's msg, or, with no customer id, opens LoginActivity. The EventBus registration
 * lasts until onDestroy, so the "reserveShop" event can call reserve again.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.ReserveRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.ReserveBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.MyTools;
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
 * 预约体验店: the experience shops of one city (extra city_name), opened from ll_reserve_shop on the
 * Home and Experience tabs. A row's comments open ReserveCommentActivity; its button books a visit.
 */
public class ReserveActivity extends BaseCompatActivity {

    /**
     * Kept as a field so the request callbacks can end the refresh animation.
     */
    private SmartRefreshLayout refreshLayout;
    private List<ReserveBean> list = new ArrayList<>();
    private ReserveRecycleAdapter recycleAdapter;
    /**
     * The shop last tapped: logged out, it is booked when the login's "reserveShop" event arrives.
     */
    private int reservePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_shop_comment_all layout; this screen takes only refreshLayout and
        // recycleView from it.
        setContentView(R.layout.activity_shop_comment_all);
        ToolbarTool.setBarColor(this, "预约体验店");
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleAdapter = new ReserveRecycleAdapter(this, list);
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // Type 1 opens the comments; any other type value goes to the booking path.
                if (type == 1) {
                    Intent intent = new Intent(ReserveActivity.this, ReserveCommentActivity.class);
                    intent.putExtra("shop_id", list.get(position).getShop_id());
                    startActivity(intent);
                } else {
                    // Stored before reserve runs, because the booking may happen later from the
                    // login event, when this click's position is no longer at hand.
                    reservePosition = position;
                    reserve();
                }
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(recycleAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getShops();
            }
        });
        // autoRefresh fires onRefresh, so the first load runs through getShops just like a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    private void getShops() {
        Map<String, String> map = new HashMap<>();
        // getStringExtra yields null if city_name was not passed, and that null is put into the
        // request map.
        map.put("city_name", getIntent().getStringExtra("city_name"));
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getShopList(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // finishRefresh runs first, so the spinner stops on every response, even
                        // one with no body or unreadable JSON.
                        refreshLayout.finishRefresh();
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            JSONObject bean = new JSONObject(response.body().toString());
                            // Any code other than "1" keeps the previous rows and shows nothing.
                            if (bean.getString("code").equals("1")) {
                                List<ReserveBean> myList = new Gson().fromJson(bean.getJSONArray("msg").toString(),
                                        new TypeToken<List<ReserveBean>>() {
                                        }.getType());
                                list.clear();
                                list.addAll(myList);
                                recycleAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failure only stops the spinner; unlike the booking request, it shows
                        // no toast.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Books the shop at reservePosition for the logged-in customer, with the name and phone the
     * login stored; logged out, login comes first.
     */
    private void reserve() {
        // An empty customer id is treated as logged out. The "a" extra carries "reserveShop", the
        // same message onEventMainThread waits for.
        if (LoginUtils.getCustomerId().equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("a", "reserveShop");
            startActivity(intent);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        // The name and phone come from MyTools, not from any input on this screen.
        map.put("user_name", MyTools.getUserName());
        map.put("mobile_phone", MyTools.getPhone());
        map.put("shop_id", list.get(reservePosition).getShop_id());
        // The key is spelled "chanel" as it stands, and tags the booking with the platform.
        map.put("chanel", "android");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .reserveShop(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            // The server's msg is shown whatever the code, so both a successful
                            // booking and a refusal reach the user as that text.
                            Utils.showTs(new JSONObject(response.body().toString()).getString("msg"));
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

    public void onEventMainThread(FirstEvent event) {
        // reserve checks the customer id again, so if the login stored none, the login screen
        // opens again instead of sending a booking.
        if (event.getMsg().equals("reserveShop")) {
            reserve();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling reserve on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
