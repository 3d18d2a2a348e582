/*
 * Receives the result of a WeChat sign-in request, turns the returned authorization code into the
 * user's openid through a back-end call, and broadcasts that openid on EventBus as
 * FirstEvent("wx", openid). Because that is FirstEvent's String constructor, getData and getObj
 * both return the openid. WeChat delivers the result in the intent, which the SDK hands to onResp
 * either at creation or in onNewIntent. The activity closes as soon as onResp has dealt with the
 * result, without waiting for the network answer.
 */
package com.elratec.comfortablehome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.RetrofitManager;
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
 * 微信授权回调：WeChat opens this class with the SendAuth result; the code is exchanged for the
 * user's openid (wxLogin), which goes to the binding screen as FirstEvent("wx", openid).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // An intent that is not WeChat's leaves nothing to handle: the screen just closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent WeChat delivered to the already
        // running activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful sign-in response goes on to the exchange; an OK response of any other
        // type falls through to the failure message.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            // These are the fields of WeChat's OAuth code-for-token exchange, whose answer carries
            // the openid.
            Map<String, String> map = new HashMap<>();
            map.put("appid", "YOUR_WX_APP_ID");
            map.put("secret", "YOUR_WX_APP_SECRET");
            map.put("code", ((SendAuth.Resp) resp).code);
            map.put("grant_type", "authorization_code");
            RetrofitManager.getInstance().createReq(ApiService.class)
                    .wxLogin(map)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() == null) {
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(response.body().toString());
                                // An answer without openid, such as an error object, throws
                                // JSONException, and nothing is posted.
                                EventBus.getDefault().post(new FirstEvent("wx", json.getString("openid")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Utils.showRequestErrorTs();
                        }
                    });
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Utils.showTs("取消");
        } else {
            Utils.showTs("授权失败");
        }
        // Runs right after the request is queued; the callback uses no views of this screen, so it
        // still posts the event after the screen has finished.
        finish();
    }
}
