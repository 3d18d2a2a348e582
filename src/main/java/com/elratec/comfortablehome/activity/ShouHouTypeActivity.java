/*
 * Asks which kind of after-sales request to make and forwards the order to the next screen. A
 * click on ll_tuikuan sets shopState "2", and a click on ll_tuihuo_tuikuan sets "3". When the
 * incoming tag is "1", the user is sent to ShouHouChooseActivity to pick individual items.
 * Otherwise the whole list goes straight to ShouHouActivity together with the "all" value received
 * from the caller. Like the choose screen, it closes when a "refreshOrder" FirstEvent is posted.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.ToolbarTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShouHouTypeActivity extends BaseCompatActivity {

    @BindView(R.id.ll_tuikuan)
    LinearLayout llTuikuan;
    @BindView(R.id.ll_tuihuo_tuikuan)
    LinearLayout llTuihuoTuikuan;
    private String shopState = "";
    /**
     * Routing flag read from the intent. Only "1" sends the user through item selection, and a
     * missing extra would make the equals calls in onViewClicked throw.
     */
    private String tag = "";
    private String orderSn = "";
    /**
     * Passed through unchanged only on the direct route, because ShouHouChooseActivity computes
     * its own value from the user's picks.
     */
    private String all = "";
    private ArrayList<List_detail> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouhou_type);
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "申请售后");
        EventBus.getDefault().register(this);
        tag = getIntent().getStringExtra("tag");
        orderSn = getIntent().getStringExtra("orderSn");
        all = getIntent().getStringExtra("all");
        ArrayList<List_detail> arrayList = getIntent().getParcelableArrayListExtra("list");
        list.addAll(arrayList);
    }


    @OnClick({R.id.ll_tuikuan, R.id.ll_tuihuo_tuikuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tuikuan:
                // shopState is rewritten on every click, so it only holds the most recent choice.
                shopState = "2";
                // The choose-screen intent carries no "all" extra, because ShouHouChooseActivity
                // derives it later from how many items are checked.
                if (tag.equals("1")) {
                    Intent intent = new Intent(this, ShouHouChooseActivity.class);
                    intent.putExtra("shopState", shopState);
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("orderSn", orderSn);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ShouHouActivity.class);
                    intent.putExtra("shopState", shopState);
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("all", all);
                    startActivity(intent);
                }
                break;
            case R.id.ll_tuihuo_tuikuan:
                // This branch matches the one above except for the "3" state.
                shopState = "3";
                if (tag.equals("1")) {
                    Intent intent = new Intent(this, ShouHouChooseActivity.class);
                    intent.putExtra("shopState", shopState);
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("orderSn", orderSn);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ShouHouActivity.class);
                    intent.putExtra("shopState", shopState);
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("all", all);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Finishes on "refreshOrder" so this screen leaves the back stack together with the later
     * after-sales screens.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshOrder")) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
