/*
 * Shows the logged-in customer's coupons in a vertical list, loaded once when the screen opens.
 * initData sends the customer id to getCoupon, converts the msg array with Gson, replaces the
 * contents of the list the adapter was built with, and notifies the adapter. A non-success code
 * shows the server's message, and a network failure shows the generic error toast.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.CouponRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.CouponBean;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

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

/**
 * 我的优惠券
 */
public class CouponActivity extends BaseCompatActivity {

    private List<CouponBean> list = new ArrayList<>();
    private CouponRecycleAdapter recycleAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ToolbarTool.configToolbarTitle(this, "我的优惠券");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter shares this list instance, so later loads must refill it in place rather
        // than assign a new list.
        recycleAdapter = new CouponRecycleAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recycleAdapter);
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class).getCoupon(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body returns silently, unlike onFailure, which shows a toast.
                if (response.body() == null) return;
                Utils.print(response.body().toString());
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    if (object.getString("code").equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("msg");
                        // The TypeToken subclass carries the List<CouponBean> element type, which
                        // erasure would otherwise lose.
                        List<CouponBean> coupons = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CouponBean>>() {
                        }.getType());
                        // Clearing first makes a load replace the rows rather than append them. An
                        // empty msg array leaves the list empty.
                        list.clear();
                        list.addAll(coupons);
                        recycleAdapter.notifyDataSetChanged();
                    } else {
                        Utils.showTs(object.getString("msg"));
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
}
