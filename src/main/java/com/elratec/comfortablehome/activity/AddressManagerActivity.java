/*
 * Lists the logged-in customer's shipping addresses in one of two modes set by the "tag" extra.
 * initData fetches the addresses into the field list on every onResume, so changes made on
 * AddressModifyActivity appear when the user returns. In mode "2" a tapped row is posted as a
 * FirstEvent "refreshAddress" carrying the AddressBean, and the screen closes. The add button
 * opens AddressModifyActivity with no extras, which puts it in add mode.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.AddressManagerRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.AddressBean;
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

/**
 * 收货地址：tag "1" 管理（来自我的），tag "2" 选择（来自结算，点选后发出 refreshAddress 并关闭）
 */
public class AddressManagerActivity extends BaseCompatActivity {

    /**
     * Refilled in place by initData; the click handler indexes it with the adapter's row position.
     */
    private List<AddressBean> list = new ArrayList<>();
    private AddressManagerRecycleAdapter recycleAdapter;
    /**
     * Defaults to "1" when no extra is given; any value other than "2" behaves as the management
     * mode.
     */
    private String tag = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        if (getIntent().getStringExtra("tag") != null) {
            tag = getIntent().getStringExtra("tag");
        }
        // The title follows the mode: "2" shows the choosing title, anything else the plain one.
        ToolbarTool.configToolbarTitle(this, tag.equals("2") ? "选择收货地址" : "收货地址");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recycleAdapter = new AddressManagerRecycleAdapter(this, list);
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int position, int childPosition) {
                // In management mode a tap does nothing in this handler.
                if (tag.equals("2")) {
                    EventBus.getDefault().post(new FirstEvent("refreshAddress", list.get(childPosition)));
                    finish();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recycleAdapter);
        findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "tag" extra is set, so the next screen opens in add mode.
                startActivity(new Intent(AddressManagerActivity.this, AddressModifyActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so an address added, changed or deleted shows at once.
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // The addresses are fetched for the logged-in customer id from LoginUtils.
        map.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class).getAddress(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body is ignored without a toast, while a transport failure shows one.
                if (response.body() == null) return;
                Utils.print(response.body().toString());
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    if (object.getString("code").equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("msg");
                        List<AddressBean> addresses = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<AddressBean>>() {
                        }.getType());
                        // Replaces the whole list each time, so an address deleted elsewhere
                        // disappears on the next resume.
                        list.clear();
                        list.addAll(addresses);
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
