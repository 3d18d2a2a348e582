/*
 * Lets the user pick which items of an order go into an after-sales request, then hands the picks
 * to ShouHouActivity. onCreate reads the item list, shopState and orderSn from the launching
 * intent and fills ischeck with one false entry per list position. ischeck is the same instance
 * handed to the adapter, so the rows and this activity share one selection state. The select-all
 * row rewrites every entry, and the adapter's click callback only updates the select-all icon. The
 * confirm button collects checked items and adds an "all" flag, and a "refreshOrder" FirstEvent
 * closes the screen.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.ShouhouchooseRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShouHouChooseActivity extends BaseCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.iv_all_choose)
    ImageView ivAllChoose;
    private ShouhouchooseRecycleAdapter recycleAdapter;
    private List<List_detail> list = new ArrayList<>();
    private boolean isAllChoose;
    /**
     * Keyed by list position, so it stays valid only while list keeps its order and size.
     */
    SparseBooleanArray ischeck = new SparseBooleanArray();
    private String shopState = "";
    private String orderSn = "";
    private String all = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouhou_choose);
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "申请售后");
        EventBus.getDefault().register(this);
        // A "list" extra is required here, since addAll on the next lines does not accept null.
        ArrayList<List_detail> arrayList = getIntent().getParcelableArrayListExtra("list");
        shopState = getIntent().getStringExtra("shopState");
        orderSn = getIntent().getStringExtra("orderSn");
        list.addAll(arrayList);
        // Gives every position an explicit false entry before the adapter first reads ischeck.
        for (int i = 0; i < list.size(); i++) {
            ischeck.put(i, false);
        }
        initView();
    }

    private void initView() {
        recycleAdapter = new ShouhouchooseRecycleAdapter(this, list, "", ischeck);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                if (type == 2) {
                    ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_choose);
                    isAllChoose = true;
                } else {
                    ivAllChoose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
                    isAllChoose = false;
                }
            }
        });
        recyclerView.setAdapter(recycleAdapter);
    }

    @OnClick({R.id.ll_choose, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                // With no items the toggle would flip the icon while selecting nothing, so it
                // stops early.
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
                // Every position gets the new isAllChoose value, and notifyDataSetChanged then
                // redraws all rows from ischeck.
                for (int i = 0; i < list.size(); i++) {
                    ischeck.put(i, isAllChoose);
                }
                recycleAdapter.notifyDataSetChanged();
                break;
            case R.id.btn:
                // Counts checked positions and copies those items in list order. With 3 items, 3
                // checked gives all "1" and 2 checked gives all "0".
                int num = 0;
                ArrayList<List_detail> arrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (ischeck.get(i)) {
                        num++;
                        arrayList.add(list.get(i));
                    }
                }
                if (num == list.size()) {
                    all = "1";
                } else {
                    all = "0";
                }
                // For an empty list num equals size and all becomes "1", but this check still
                // returns before launching anything.
                if (arrayList.size() == 0) {
                    Utils.showTs("您还没有选择");
                    return;
                }
                Intent intent = new Intent(this, ShouHouActivity.class);
                intent.putExtra("shopState", shopState);
                intent.putParcelableArrayListExtra("list", arrayList);
                intent.putExtra("orderSn", orderSn);
                intent.putExtra("all", all);
                startActivity(intent);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted FirstEvent, and only "refreshOrder"
     * finishes the screen.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshOrder")) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
