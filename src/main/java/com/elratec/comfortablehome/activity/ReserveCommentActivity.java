/*
 * Loads the comments for one shop, chosen by the shop_id extra, and shows them in a
 * pull-to-refresh list. onCreate connects the adapter to the shared list field and starts a
 * refresh. Every refresh, automatic or pulled, calls getComments. The reply replaces the list's
 * contents in place, so the adapter, which holds the same list object, only needs
 * notifyDataSetChanged.
 */
package com.elratec.comfortablehome.activity;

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
import com.elratec.comfortablehome.adapter.ReserveCommentRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.ReserveShopCommentBean;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;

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
 * 查看评论: the comments on the visits of one experience shop (extra shop_id).
 */
public class ReserveCommentActivity extends BaseCompatActivity {

    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built on this very instance, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep showing the old rows.
     */
    private List<ReserveShopCommentBean> list = new ArrayList<>();
    private ReserveCommentRecycleAdapter recycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment_all);
        ToolbarTool.setBarColor(this, "查看评论");
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleAdapter = new ReserveCommentRecycleAdapter(this, list);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(recycleAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getComments();
            }
        });
        // autoRefresh fires the listener, so the first load goes through getComments like any
        // later pull; without it the list stays empty until the user pulls.
        refreshLayout.autoRefresh();
    }

    private void getComments() {
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", getIntent().getStringExtra("shop_id"));
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getShopComment(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The spinner is stopped before any check, so a null body or a parse
                        // failure does not leave it spinning; onFailure does the same.
                        refreshLayout.finishRefresh();
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            JSONObject bean = new JSONObject(response.body().toString());
                            // Only code "1" counts as success, and any other code leaves the
                            // current rows with no message. The comments arrive as a JSON array
                            // under msg, which is turned back into a string so Gson can map it
                            // with the list TypeToken.
                            if (bean.getString("code").equals("1")) {
                                List<ReserveShopCommentBean> myList = new Gson().fromJson(bean.getJSONArray("msg").toString(),
                                        new TypeToken<List<ReserveShopCommentBean>>() {
                                        }.getType());
                                // Clearing before adding makes each refresh a full replacement: a
                                // reply with 3 comments after one with 5 shows 3, not 8.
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
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
