/*
 * Shows the order number, description and amount from the intent. A tap on btn_pay or ll_wx_pay
 * posts those same three values to wxpay. On code "1", the seven fields of the msg object are
 * copied into a PayReq and passed to the WeChat API registered in onCreate; any other code shows
 * msg. btnPay stays disabled while the request is pending. The EventBus registration lasts until
 * onDestroy, so the screen can close itself when the payment-result event arrives.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays one order (extras order_sn, totalAmount in yuan, description) with WeChat: asks the server
 * for a prepay order (wxpay) and sends it to WeChat as a PayReq. WeChat answers through
 * WXPayEntryActivity, which posts "refreshpay" on success; this screen then closes.
 */
public class PayActivity extends BaseCompatActivity {

    private IWXAPI api;
    /**
     * onCreate overwrites these "" defaults from the intent; getStringExtra returns null for a
     * missing extra, and that null is then displayed and put into the request.
     */
    private String order_sn = "";
    private String totalAmount = "";
    private String description = "";
    private TextView btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ToolbarTool.setBarColor(this, "支付订单");
        EventBus.getDefault().register(this);
        // The WeChat API object must be created and registered with the app id before sendReq can
        // reach WeChat.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        order_sn = getIntent().getStringExtra("order_sn");
        totalAmount = getIntent().getStringExtra("totalAmount");
        description = getIntent().getStringExtra("description");
        ((TextView) findViewById(R.id.tv_order_sn)).setText(order_sn);
        ((TextView) findViewById(R.id.tv_description)).setText(description);
        ((TextView) findViewById(R.id.tv_money)).setText(totalAmount);

        btnPay = findViewById(R.id.btn_pay);
        // One listener serves both the button and the WeChat row, so either one starts the same
        // payment.
        View.OnClickListener pay = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxPay();
            }
        };
        btnPay.setOnClickListener(pay);
        findViewById(R.id.ll_wx_pay).setOnClickListener(pay);
    }

    private void wxPay() {
        // Disabled here to block a second wxpay request while one is pending; both callbacks
        // enable it again.
        btnPay.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        map.put("totalAmount", totalAmount);
        map.put("description", description);
        RetrofitManager.getInstance().createReq(ApiService.class).wxpay(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Re-enabled before any check, so every response, including a null body or a JSON
                // error, leaves the button usable.
                btnPay.setEnabled(true);
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("code").equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        PayReq req = new PayReq();
                        req.appId = msg.getString("appid");
                        req.partnerId = msg.getString("partnerid");
                        req.prepayId = msg.getString("prepayid");
                        // PayReq names this field packageValue because package is a Java keyword;
                        // the server's key stays "package".
                        req.packageValue = msg.getString("package");
                        req.nonceStr = msg.getString("noncestr");
                        req.timeStamp = msg.getString("timestamp");
                        req.sign = msg.getString("sign");
                        // sendReq returns false when the request cannot be handed to WeChat, which
                        // this toast treats as WeChat not being installed. A true result means
                        // only that WeChat took the request; the payment outcome arrives later as
                        // the event below.
                        if (!api.sendReq(req)) {
                            Utils.showTs("请先安装微信");
                        }
                    } else {
                        Utils.showTs(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                btnPay.setEnabled(true);
                Utils.showRequestErrorTs();
            }
        });
    }

    public void onEventMainThread(FirstEvent event) {
        // Any other FirstEvent message is ignored, and the screen stays open.
        if (event.getMsg().equals("refreshpay")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
