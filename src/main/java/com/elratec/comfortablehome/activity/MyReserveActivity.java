/*
 * Shows the signed-in customer's reservations in one of two lists, under a pull-to-refresh layout
 * and two rows of tabs. The tiyan and sheji tabs choose which list is shown and which endpoint is
 * called. The four filter tabs set the state value sent with each request. Every load goes through
 * initData, which is reached from the refresh listener, from tab clicks and from a "refreshList"
 * event bus message. Each response callback stops the refresh spinner and, when the body's code is
 * "1", replaces the matching list's contents and notifies its adapter.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.MyReserveDesignRecycleAdapter;
import com.elratec.comfortablehome.adapter.MyReserveRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.CustormReserveBean;
import com.elratec.comfortablehome.bean.MyReserveDesignBean;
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

public class MyReserveActivity extends BaseCompatActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_sheji)
    TextView tvSheji;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_nodeal)
    TextView tvNodeal;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.recycleView2)
    RecyclerView recycleView2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Exactly one of these two is true after onCreate and after every tiyan or sheji tab click,
     * which is what lets initData show one list and fetch only that one.
     */
    private boolean isSheji = false;
    private boolean isTiyan = true;
    /**
     * Both lists are handed to their adapters once in initView and afterwards are only cleared and
     * refilled in place, never reassigned.
     */
    private List<CustormReserveBean> list = new ArrayList<>();
    private List<MyReserveDesignBean> list2 = new ArrayList<>();
    private MyReserveRecycleAdapter recycleAdapter;
    private MyReserveDesignRecycleAdapter reserveDesignRecycleAdapter;
    /**
     * Sent as the state request parameter; "-1" is also the value the tv_all tab sets, so a fresh
     * screen starts with the same filter as tapping that tab.
     */
    private String state = "-1";
    /**
     * Lets refresh trigger the automatic first load only once.
     */
    private boolean isFirstEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreserve);
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "我的预约");
        // Registered here and unregistered in onDestroy, so onEventMainThread receives FirstEvent
        // posts only while the activity exists.
        EventBus.getDefault().register(this);
        // initView must run before refresh, because the first load's callbacks call
        // notifyDataSetChanged on the adapters created there.
        initView();
        refresh();
    }

    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // autoRefresh plays the refresh animation and fires the listener set above, so the first
        // load takes the same initData path as a manual pull.
        if (isFirstEnter){
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Sends customer_id and the current state to getDesignCustomer; enqueue runs the request
     * asynchronously and its callbacks fill list2 for recycleView2.
     */
    private void getDesign() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("state", state);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getDesignCustomer(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // finishRefresh comes before any body check so the spinner stops even when
                        // the body is empty or unusable; the null check skips it once unbind has
                        // cleared the field.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print("预约设计数据：" + response.body().toString());
                        try {
                            // The Gson JsonObject body is turned into text and parsed again with
                            // org.json; a missing code or msg key raises JSONException, which is
                            // caught and leaves the list unchanged.
                            JSONObject bean = new JSONObject(response.body().toString());
                            if (bean.getString("code").equals("1")) {
                                JSONArray array = bean.getJSONArray("msg");
                                // The anonymous TypeToken subclass keeps the List element type, so
                                // Gson builds MyReserveDesignBean objects rather than generic
                                // maps.
                                List<MyReserveDesignBean> myList = new Gson().fromJson(array.toString(), new TypeToken<List<MyReserveDesignBean>>() {
                                }.getType());
                                // Clearing and refilling keeps the same list object that initView
                                // gave the adapter; a code other than "1" leaves the previous rows
                                // on screen.
                                list2.clear();
                                list2.addAll(myList);
                                reserveDesignRecycleAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network or conversion failure only the spinner is stopped, and
                        // list2 keeps its earlier rows.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Shows the selected list, hides the other and fetches with the current state. For example,
     * with isSheji true and state "0" it hides recycleView, shows recycleView2 and calls getDesign
     * with state "0".
     */
    private void initData() {
        if (isSheji) {
            recycleView.setVisibility(View.GONE);
            recycleView2.setVisibility(View.VISIBLE);
            getDesign();
        }
        if (isTiyan) {
            recycleView.setVisibility(View.VISIBLE);
            recycleView2.setVisibility(View.GONE);
            getTiyan();
        }
    }

    /**
     * Same flow as getDesign, but calls getCustormReserve and fills list for recycleView.
     */
    private void getTiyan() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("state", state);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCustormReserve(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print("用户预约数据：" + response.body().toString());
                        try {
                            JSONObject bean = new JSONObject(response.body().toString());
                            if (bean.getString("code").equals("1")) {
                                JSONArray array = bean.getJSONArray("msg");
                                List<CustormReserveBean> myList = new Gson().fromJson(array.toString(), new TypeToken<List<CustormReserveBean>>() {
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
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Each RecyclerView gets its own vertical LinearLayoutManager and an adapter built on the
     * field list that the load callbacks later refill.
     */
    private void initView() {
        recycleAdapter = new MyReserveRecycleAdapter(this, list);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(recycleAdapter);

        reserveDesignRecycleAdapter = new MyReserveDesignRecycleAdapter(this, list2);
        recycleView2.setLayoutManager(new LinearLayoutManager(this));
        recycleView2.setAdapter(reserveDesignRecycleAdapter);
    }


    /**
     * The first two cases choose the list and keep the filter; the other four keep the list and
     * set state to "-1", "0", "2" or "1". Each case highlights the tapped tab with colorAccent and
     * greys its siblings with secondary_text. It then reloads through initData, which sends the
     * request without starting the refresh animation.
     */
    @OnClick({R.id.tv_tiyan, R.id.tv_sheji, R.id.tv_all, R.id.tv_nodeal, R.id.tv_finish, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tiyan:
                isTiyan = true;
                isSheji = false;
                tvTiyan.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                tvSheji.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                initData();
                break;
            case R.id.tv_sheji:
                isSheji = true;
                isTiyan = false;
                tvTiyan.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvSheji.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                initData();
                break;
            case R.id.tv_all:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                tvNodeal.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvFinish.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvComment.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                state = "-1";
                initData();
                break;
            case R.id.tv_nodeal:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvNodeal.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                tvFinish.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvComment.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                state = "0";
                initData();
                break;
            case R.id.tv_finish:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvNodeal.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvFinish.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                tvComment.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                state = "2";
                initData();
                break;
            case R.id.tv_comment:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvNodeal.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvFinish.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
                tvComment.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                state = "1";
                initData();
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted FirstEvent. Only the "refreshList"
     * message acts: it gives the tv_finish tab the selected look, sets state "2" and reloads the
     * list currently shown. Other messages are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshList")) {
            tvAll.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
            tvNodeal.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
            tvFinish.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            tvComment.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
            state = "2";
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this activity and from delivering events to it
        // after destruction.
        EventBus.getDefault().unregister(this);
    }
}
