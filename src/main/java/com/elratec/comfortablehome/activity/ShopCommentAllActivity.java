/*
 * Shows a paged list of comments for one product with pull-to-refresh and load-more. Both gestures
 * call initData, which requests the page in currentPage. The response stores totalPage and moves
 * currentPage one past the page returned, and isLoadMore decides whether new rows replace or
 * extend the shared list and which indicator is stopped. The first refresh starts automatically
 * once the listeners are set.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.CommentAllRecycleAdapter;
import com.elratec.comfortablehome.base.BaseThemeActivity;
import com.elratec.comfortablehome.bean.CommentAllbean;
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

public class ShopCommentAllActivity extends BaseThemeActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommentAllRecycleAdapter recycleAdapter;
    private List<CommentAllbean> list = new ArrayList<>();
    private boolean isFirstEnter = true;
    /**
     * Page count reported by the server; 0 until the first successful answer.
     */
    private int totalPage = 0;
    /**
     * True while a load-more is running; it chooses append or replace and which indicator to
     * finish.
     */
    private boolean isLoadMore = false;
    /**
     * 1-based page to request next; after each successful answer it is one past the page the
     * server returned.
     */
    private int currentPage = 1;
    private String product_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment_all);
        ButterKnife.bind(this);
        ToolbarTool.configToolbarTitle(this, "更多评论");
        product_id = getIntent().getStringExtra("product_id");
        // initView has to run first, because the auto refresh started below ends in a response
        // that notifies recycleAdapter.
        initView();
        refresh();
    }

    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and replaces the list.
                currentPage = 1;
                isLoadMore = false;
                initData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Example: after page 3 of 3, currentPage is 4 and 4 > 3, so no request is sent
                // and the indicator stops at once.
                if (currentPage > totalPage) {
                    Utils.showTs("没有更多数据啦");
                    refreshLayout.finishLoadmore();
                } else {
                    initData();
                }
            }
        });

        // Only the first call triggers autoRefresh, which fires onRefresh and loads page 1.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        // Pages hold 10 comments each.
        map.put("pagesize", "10");
        map.put("curpage", String.valueOf(currentPage));
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getShopComment2(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (null != response.body()) {
                            Utils.print("评价：" + response.body().toString());
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject.getString("code").equals("1")) {
                                    JSONObject json_msg = jsonObject.getJSONObject("msg");
                                    int totalPages = json_msg.getInt("totalPages");
                                    int curPage = json_msg.getInt("curpage");
                                    totalPage = totalPages;
                                    // Paging follows the server's curpage, not the requested page,
                                    // e.g. curpage 2 makes the next request ask for 3.
                                    currentPage = curPage + 1;
                                    if (null != refreshLayout) {
                                        // Load-more is switched off once the next page would
                                        // exceed totalPages, e.g. curpage 3 of 3 gives 4 > 3.
                                        if (currentPage > totalPage) {
                                            refreshLayout.setEnableLoadmore(false);
                                        } else {
                                            refreshLayout.setEnableLoadmore(true);
                                        }
                                        if (isLoadMore) {
                                            refreshLayout.finishLoadmore();
                                        } else {
                                            refreshLayout.finishRefresh();
                                        }
                                    }
                                    JSONArray jsonArray = json_msg.getJSONArray("elements");
                                    List<CommentAllbean> arrayList = new ArrayList<>();
                                    // Each element is parsed by Gson into a CommentAllbean.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CommentAllbean bean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), CommentAllbean.class);
                                        arrayList.add(bean);
                                    }
                                    // Load-more appends at the end; a refresh clears first, so
                                    // afterwards only the first page is shown.
                                    if (isLoadMore) {
                                        list.addAll(list.size(), arrayList);
                                    } else {
                                        list.clear();
                                        list.addAll(arrayList);
                                    }
                                    recycleAdapter.notifyDataSetChanged();
                                } else {
                                    loadFailure();
                                }
                            } catch (JSONException e) {
                                loadFailure();
                                e.printStackTrace();
                            }
                        } else {
                            // An HTTP error status has no body.
                            loadFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadFailure();
                    }
                });
    }

    /**
     * Stops whichever indicator is running so it does not spin forever; the list and paging state
     * are left as they were, so the same page is requested on the next try.
     */
    private void loadFailure() {
        if (null != refreshLayout) {
            if (isLoadMore) {
                refreshLayout.finishLoadmore();
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    private void initView() {
        // The adapter is given the shared list, so the later notifyDataSetChanged calls show its
        // changes.
        recycleAdapter = new CommentAllRecycleAdapter(this, list);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(recycleAdapter);

    }
}
