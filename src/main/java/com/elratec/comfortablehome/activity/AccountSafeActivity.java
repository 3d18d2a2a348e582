/*
 * Changes the logged-in customer's password. The form takes the old password and the new one
 * entered twice, checks them locally and sends them to updateP with the customer id. The screen
 * closes when the server answers with code "1".
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.LoginUtils;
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
 * 账号安全：修改密码
 */
public class AccountSafeActivity extends BaseCompatActivity {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwd2;
    /**
     * Disabled while a request runs and re-enabled by both callbacks.
     */
    private Button btnUpdatePwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ToolbarTool.configToolbarTitle(this, "账号安全");
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etNewPwd2 = findViewById(R.id.et_new_pwd2);
        btnUpdatePwd = findViewById(R.id.btn_update_pwd);
        btnUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    private void updatePwd() {
        // All three values are trimmed, so surrounding spaces are neither checked nor sent.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();
        // The checks run in this order: old password empty, either new field empty, the two new
        // values differ. The first failing check shows its toast and returns, so nothing is sent.
        if (oldPwd.equals("")) {
            Utils.showTs("请输入原密码");
            return;
        }
        if (newPwd.equals("") || newPwd2.equals("")) {
            Utils.showTs("请输入新密码");
            return;
        }
        // The comparison uses the trimmed strings, so "abc " and "abc" count as equal.
        if (!newPwd.equals(newPwd2)) {
            Utils.showTs("两次输入的密码不一致");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("old_pwd", oldPwd);
        map.put("new_pwd", newPwd);
        // Disabling the button keeps repeated taps from sending the same change again while the
        // call is pending.
        btnUpdatePwd.setEnabled(false);
        RetrofitManager.getInstance().createReq(ApiService.class).updateP(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                btnUpdatePwd.setEnabled(true);
                // Retrofit gives a null body for non-2xx responses, and this shows the same toast
                // as a network failure.
                if (response.body() == null) {
                    Utils.showRequestErrorTs();
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // The server's msg is shown on both success and failure; only code "1" closes
                    // the screen.
                    Utils.showTs(object.getString("msg"));
                    if (object.getString("code").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A body that is not the expected JSON is only logged, and the button has
                    // already been re-enabled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                btnUpdatePwd.setEnabled(true);
                Utils.showRequestErrorTs();
            }
        });
    }
}
