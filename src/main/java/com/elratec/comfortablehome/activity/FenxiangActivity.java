/*
 * Lists the stored readings of the control account and adds one each time a "jpushContent" event
 * arrives. getRecords fetches the full list and toggles an empty-state label. addRecord splits the
 * event's comma-separated data into fields named by KEYS, sends them with controlDataAdd and, on
 * any answer with a body, reloads the whole list. The screen is registered with EventBus from
 * onCreate to onDestroy. Tapping a row shares a one-line text summary through the system chooser.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.ShareAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.ShareRecordBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Share records: the stored readings of the control account. While this screen is open, sharing is on, and each
 * reading the control page posts ("jpushContent") is stored with controlDataAdd; leaving posts "closeJpush".
 * Tapping a record shares it as text.
 */
public class FenxiangActivity extends BaseCompatActivity {
    /**
     * The order matters: the i-th value of a reading is sent under KEYS[i].
     */
    private static final String[] KEYS = {"ZRPJWD", "ZRPJSD", "ZRDL", "JYNH", "XXKQ", "NHZHMT"};
    private final List<ShareRecordBean> list = new ArrayList<>();
    private ShareAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiang);
        ToolbarTool.configToolbar(this, "分享记录");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvShare = findViewById(R.id.rv_share);
        rvShare.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                ShareRecordBean bean = list.get(position);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Joins TIME and three values with spaces and fixed unit suffixes. For example,
                // getters returning 10:00, 22, 45 and 3 give "10:00 22℃ 45% 3KW·H".
                intent.putExtra(Intent.EXTRA_TEXT, bean.getTIME() + " " + bean.getZRPJWD() + "℃ "
                        + bean.getZRPJSD() + "% " + bean.getZRDL() + "KW·H");
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        rvShare.setAdapter(adapter);
        // Events arrive only between this call and onDestroy, so readings are stored only while
        // this activity exists.
        EventBus.getDefault().register(this);
        getRecords();
    }

    private void getRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        RetrofitManager.getInstance().createReq(ApiService.class).getControlDataGet(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    if (object.getString("code").equals("1")) {
                        List<ShareRecordBean> records = new Gson().fromJson(object.getJSONArray("msg").toString(),
                                new TypeToken<List<ShareRecordBean>>() {
                                }.getType());
                        list.clear();
                        list.addAll(records);
                        adapter.notifyDataSetChanged();
                        // The empty label shows only when the server returns an empty array and is
                        // hidden otherwise.
                        tvEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        Utils.showTs(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Unlike the other screens, a parse failure here shows the generic error toast
                    // instead of only logging.
                    Utils.showRequestErrorTs();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showRequestErrorTs();
            }
        });
    }

    /** One reading "a,b,c,d,e,f" in the order of KEYS. */
    private void addRecord(String content) {
        // String.split drops trailing empty strings, so "1,2,," gives two values. "21,40,3" sends
        // ZRPJWD=21, ZRPJSD=40 and ZRDL=3 and leaves the last three keys out.
        String[] values = content.split(",");
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        // Both bounds are checked, so values beyond the sixth are ignored and keys without a value
        // are not sent.
        for (int i = 0; i < KEYS.length && i < values.length; i++) {
            params.put(KEYS[i], values[i]);
        }
        RetrofitManager.getInstance().createReq(ApiService.class).controlDataAdd(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    // The whole list is reloaded rather than appended locally, so the rows match
                    // the server. Only the presence of a body is checked, not the code.
                    getRecords();
                }
            }

            // A failed add is silent and the list is not reloaded.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("jpushContent")) {
            addRecord(event.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so only other subscribers receive "closeJpush".
        EventBus.getDefault().post(new FirstEvent("closeJpush"));
    }
}
