/*
 * Lists the logged-in customer's after-sale orders. initData posts customer_id to getFund, and on
 * code "1" it replaces the contents of the shared list with the parsed msg array and refreshes the
 * adapter; any other code shows msg as a toast. The activity stays registered on EventBus from
 * onCreate to onDestroy, so a FirstEvent can trigger the same request again.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.ShopOrderRecycleAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.ShopOrderBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's after-sale orders (getFund), shown with ShopOrderRecycleAdapter's refund row. A
 * row opens OrderDetailActivity with tag "2", where the after-sale can be cancelled. The list
 * reloads on "refreshOrder".
 */
public class OrderShouHouActivity extends BaseCompatActivity {

    /**
     * The adapter receives this same list by reference, so it is changed in place with clear and
     * addAll rather than reassigned.
     */
    private List<ShopOrderBean> list = new ArrayList<>();
    private ShopOrderRecycleAdapter recycleAdapter;
    private View tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_shouhou);
        ToolbarTool.setBarColor(this, "售后");
        EventBus.getDefault().register(this);

        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter = new ShopOrderRecycleAdapter(this, list, true);
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // Only type 1 is handled; other click types from the adapter do nothing here.
                if (type == 1) {
                    Intent intent = new Intent(OrderShouHouActivity.this, OrderDetailActivity.class);
                    intent.putExtra("car", list.get(position));
                    intent.putExtra("tag", "2");
                    startActivity(intent);
                }
            }
        });
        recycleView.setAdapter(recycleAdapter);
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class).getFund(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, such as Retrofit gives for a non-2xx status, ends quietly with no
                // toast and no change to the empty label.
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // getString throws JSONException if code is missing; the catch below only logs
                    // it, so the list stays as it was.
                    if (jsonObject.getString("code").equals("1")) {
                        List<ShopOrderBean> orders = new Gson().fromJson(jsonObject.getJSONArray("msg").toString(),
                                new TypeToken<List<ShopOrderBean>>() {
                                }.getType());
                        // Clearing before addAll means a reload replaces the rows instead of
                        // appending them. For example, three orders followed by a reload that
                        // returns two leaves two rows.
                        list.clear();
                        list.addAll(orders);
                        recycleAdapter.notifyDataSetChanged();
                        // The empty label changes only after a successful load: it shows for zero
                        // orders and hides otherwise. Errors leave it as it was.
                        tvEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        Utils.showTs(jsonObject.getString("msg"));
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

    /**
     * EventBus calls this on the main thread for every posted FirstEvent; only the "refreshOrder"
     * message re-runs initData.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshOrder")) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
