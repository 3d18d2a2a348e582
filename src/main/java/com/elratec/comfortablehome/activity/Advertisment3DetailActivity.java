/*
 * Fetches one advertisement by the id in the starting intent and fills a title view and a body
 * view from the server's answer. onCreate sets the layout and toolbar and binds both views before
 * it starts the request, so the callback always finds them assigned. The body arrives as HTML and
 * is rendered with Html.fromHtml. A non-success code shows the server's message as a toast
 * instead.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one ad or info page: extras advertis_id (String) and title (the toolbar's title); its title
 * and content come from getAdveDetail.
 */
public class Advertisment3DetailActivity extends BaseCompatActivity {

    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisment3_detail);
        ToolbarTool.configToolbarTitle(this, getIntent().getStringExtra("title"));
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        initData(getIntent().getStringExtra("advertis_id"));
    }

    private void initData(String advertisId) {
        Map<String, String> params = new HashMap<>();
        params.put("advertis_id", advertisId);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAdveDetail(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The answer can arrive after the screen has begun closing, and skipping
                        // it then avoids writing to a departing activity's views. A null body,
                        // such as from a non-2xx reply, is ignored without a toast.
                        if (response.body() == null || isFinishing()) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // Only code "1" counts as success. A missing "code" or "msg" key
                            // throws JSONException, which is only logged and leaves the views
                            // empty. optString gives "" for a missing title or content.
                            if (obj.getString("code").equals("1")) {
                                JSONObject msg = obj.getJSONObject("msg");
                                tvTitle.setText(msg.optString("title"));
                                tvContent.setText(Html.fromHtml(msg.optString("content")));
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
}
