/*
 * Logs a user in with account and password and, on success, stores the session and profile,
 * notifies other screens and can continue to another screen. login checks that both fields are
 * non-empty before sending. A code "1" answer writes customer_id and a login type to the "login"
 * preferences and profile fields to "userInfo", and then loggedIn posts events and finishes.
 * Network errors, null bodies and server messages show as toasts, while malformed JSON is only
 * logged.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: account and password. Extra "a" is posted as a FirstEvent once logged in; extra "className"
 * names the screen to open next, with the other extras of this intent.
 */
public class LoginActivity extends BaseCompatActivity {

    private EditText etAccount;
    private EditText etPassword;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ToolbarTool.configToolbarTitle(this, "登录");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Trimming makes an input of only spaces count as empty and fail the check below.
        final String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (account.equals("")) {
            Utils.showTs("请输入账号");
            return;
        }
        if (password.equals("")) {
            Utils.showTs("请输入密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        RetrofitManager.getInstance().createReq(ApiService.class).login(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    Utils.showRequestErrorTs();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Any code other than "1" shows the server's msg and keeps the screen open for
                    // another try.
                    if (!json.getString("code").equals("1")) {
                        Utils.showTs(json.getString("msg"));
                        return;
                    }
                    JSONObject msg = json.getJSONObject("msg");
                    // customer_id is read with getString, so if it is missing the exception is
                    // caught before anything is saved. The profile fields use optString and fall
                    // back to "". apply writes to disk asynchronously.
                    getSharedPreferences("login", MODE_PRIVATE).edit()
                            .putString("customer_id", msg.getString("customer_id"))
                            .putString("login_type", "normal").apply();
                    getSharedPreferences("userInfo", MODE_PRIVATE).edit()
                            .putString("customer_name", msg.optString("nick_name"))
                            .putString("mobile_phone", account)
                            .putString("user_type", msg.optString("user_type"))
                            .putString("company_name", msg.optString("company_name")).apply();
                    loggedIn();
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

    private void loggedIn() {
        String eventMsg = getIntent().getStringExtra("a");
        // A caller can pass an event name in extra "a" to be notified once the login succeeds.
        if (eventMsg != null) {
            EventBus.getDefault().post(new FirstEvent(eventMsg));
        }
        // A login changes whose profile the Mine tab shows.
        EventBus.getDefault().post(new FirstEvent("refreshMineInfo"));
        String className = getIntent().getStringExtra("className");
        if (className != null) {
            // The copy keeps this intent's action and every extra except className, and
            // setClassName retargets it. For example, the name of an activity class starts that
            // screen with the caller's extras.
            Intent intent = new Intent(getIntent());
            intent.removeExtra("className");
            intent.setClassName(this, className);
            startActivity(intent);
        }
        // The login screen finishes in every case, so leaving the next screen does not return to
        // it.
        finish();
    }
}
