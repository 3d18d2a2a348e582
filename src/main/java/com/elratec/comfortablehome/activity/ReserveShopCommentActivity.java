/*
 * Collects a star rating and a text for one reservation and sends them to the server in one
 * request. commit checks the text and disables the button while the request is in flight. It
 * builds the form from the extras read in onCreate, the logged-in customer and the two inputs.
 * Both callbacks restore the button so it can be pressed again, and only a success reply
 * broadcasts the refresh event and closes the screen.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Comments on one reservation (extras apt_id, and apt_type "0" for a shop visit, "1" for a design
 * visit): a star rating and a text, sent with reserveShopComment. On success it posts
 * "refreshList", which makes MyReserveActivity show the finished tab, and closes.
 */
public class ReserveShopCommentActivity extends BaseCompatActivity {

    private RatingBar ratingBar;
    private EditText etComment;
    private Button btnCommit;
    /**
     * Filled from the intent in onCreate and sent unchanged with every commit.
     */
    private String aptId = "";
    private String aptType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_shop_comment);
        ToolbarTool.setBarColor(this, "评价");
        aptId = getIntent().getStringExtra("apt_id");
        aptType = getIntent().getStringExtra("apt_type");
        ratingBar = findViewById(R.id.rating_bar);
        etComment = findViewById(R.id.et_comment);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    private void commit() {
        String content = etComment.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty: it is rejected with
        // a prompt and no request is sent.
        if (content.equals("")) {
            Utils.showTs("请输入评价内容");
            return;
        }
        // Keeping the button disabled until a callback runs stops repeated taps from sending the
        // same comment twice.
        btnCommit.setText("数据提交中...");
        btnCommit.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("apt_id", aptId);
        map.put("apt_type", aptType);
        map.put("customer_id", LoginUtils.getCustomerId());
        // The rating is cut to a whole number by the int cast, so 3.5 stars is sent as "3".
        map.put("comment_stars", String.valueOf((int) ratingBar.getRating()));
        map.put("content", content);
        RetrofitManager.getInstance().createReq(ApiService.class).reserveShopComment(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The button is reset before the body check, so even a null body
                        // re-enables it for another try.
                        btnCommit.setText("提交");
                        btnCommit.setEnabled(true);
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                Utils.showTs("评价成功");
                                EventBus.getDefault().post(new FirstEvent("refreshList"));
                                finish();
                            } else {
                                // On any code other than "1", the server's msg is shown and the
                                // screen stays open with the typed text kept.
                                Utils.showTs(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        btnCommit.setText("提交");
                        btnCommit.setEnabled(true);
                        Utils.showRequestErrorTs();
                    }
                });
    }
}
