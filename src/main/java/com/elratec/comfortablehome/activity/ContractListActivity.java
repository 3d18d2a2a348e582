/*
 * Lists the logged-in customer's contracts and opens their web pages. Pull-to-refresh and the
 * EventBus "refreshContract" event both call initData, which replaces the whole list with the
 * server's array. The first load runs through the same refresh listener, fired by autoRefresh. Row
 * clicks carry a type: 1 stores the row's phone and asks for the call permission, which is
 * answered in onRequestPermissionsResult, and every other type fetches a page address that
 * openPage hands to ContractWebViewActivity. Registration with EventBus in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.elratec.comfortablehome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.ContractAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.Elements;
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
 * 我的合同: the contracts the customer created, reloaded when HetongCreateActivity posts
 * "refreshContract". A row opens its signing page and the preview button its preview page, both in
 * ContractWebViewActivity; the phone area calls party A as the Home tab calls the hotline.
 */
public class ContractListActivity extends BaseCompatActivity {

    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<Elements> list = new ArrayList<>();
    private ContractAdapter adapter;
    /** The phone of the row tapped last, called once request 10111 answers. */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        ToolbarTool.configToolbarTitle(this, "我的合同");
        EventBus.getDefault().register(this);
        adapter = new ContractAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int pos) {
                Map<String, String> map = new HashMap<>();
                // pos indexes the list as currently shown, and the contract id is the only
                // parameter either page request sends.
                map.put("contractid", list.get(pos).getId());
                ApiService api = RetrofitManager.getInstance().createReq(ApiService.class);
                // Type 0 asks getContractDetail, and any type other than 0 or 1 asks
                // getCreateContractViewurl; a type of 2, for example, lands in the final else.
                if (type == 0) {
                    openPage(api.getContractDetail(map));
                } else if (type == 1) {
                    // The phone is saved to the field before the permission request, because the
                    // result callback reads the field and has no row position.
                    phone = list.get(pos).getContract_customer_tel();
                    ActivityCompat.requestPermissions(ContractListActivity.this,
                            new String[]{android.Manifest.permission.CALL_PHONE}, 10111);
                } else {
                    openPage(api.getCreateContractViewurl(map));
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContractListActivity.this, HetongCreateActivity.class));
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // autoRefresh shows the refresh header and fires onRefresh, so initData runs here without
        // a direct call.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class).getContractList(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Stopping the spinner first means it stops even when the body is null or
                        // parsing fails.
                        refreshLayout.finishRefresh();
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject bean = new JSONObject(response.body().toString());
                            if (bean.getString("code").equals("1")) {
                                JSONArray array = bean.getJSONArray("msg");
                                // The anonymous TypeToken subclass keeps the generic
                                // List<Elements> type at runtime so Gson can build the right
                                // element class.
                                List<Elements> contracts = new Gson().fromJson(array.toString(), new TypeToken<List<Elements>>() {
                                }.getType());
                                // A reply whose code is not "1" skips this branch and leaves the
                                // previous rows on screen.
                                list.clear();
                                list.addAll(contracts);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure only stops the spinner; no toast is shown.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /** Opens msg.pageUrl of the answer in ContractWebViewActivity, as HetongCreateActivity reads viewurl. */
    private void openPage(Call<JsonObject> call) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (null == response.body()) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject obj = new JSONObject(response.body().toString());
                    if (obj.getString("code").equals("1")) {
                        Intent i = new Intent(ContractListActivity.this, ContractWebViewActivity.class);
                        // The answer's msg must be an object with pageUrl; if either is missing,
                        // getString throws, the exception is logged and no page opens.
                        i.putExtra("url", obj.getJSONObject("msg").getString("pageUrl"));
                        startActivity(i);
                    } else {
                        Utils.showTs(obj.getString("msg"));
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10111) {
            // grantResults[0] belongs to the single CALL_PHONE permission requested with code
            // 10111.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Utils.showTs("请允许拨号权限后再试");
            } else {
                new AlertDialog.Builder(this).setTitle(phone)
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                // The permission is checked again just before ACTION_CALL, because
                                // it can change while the dialog is open, and starting that intent
                                // without it throws SecurityException.
                                if (ActivityCompat.checkSelfPermission(ContractListActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }
    }

    /**
     * greenrobot EventBus delivers to methods with this name on the main thread, so initData and
     * later view updates run there. Messages other than "refreshContract" are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshContract")) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to this destroyed activity and
        // calling it.
        EventBus.getDefault().unregister(this);
    }
}
