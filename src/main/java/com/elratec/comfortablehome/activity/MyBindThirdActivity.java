/*
 * Shows and changes which WeChat, QQ and Weibo accounts are linked to the logged-in customer.
 * onCreate loads the current links from the server through initData and then sets up the three
 * SDKs. Tapping a row either starts that platform's login to link it or, after a confirm dialog,
 * asks the server to unlink it. Each login returns its id by a different route (WeChat by an
 * EventBus FirstEvent, QQ by BaseUiListener, Weibo by SelfWbAuthListener), and all of them end in
 * bindThird. The label texts hold the bound state that onViewClicked checks, and the openId fields
 * hold the keys used for unlinking.
 */
package com.elratec.comfortablehome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseThemeActivity;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBindThirdActivity extends BaseThemeActivity {
    /**
     * Each platform has a status label, whose text is either the unbound or the bound string, and
     * a clickable row.
     */
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.tv_wb)
    TextView tvWb;
    @BindView(R.id.ll_wb)
    LinearLayout llWb;
    //微信
    private IWXAPI api;
    //QQ
    private String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created in QQ() and used by onViewClicked to start a QQ login.
     */
    public Tencent mTencent;
    /**
     * One shared instance receives QQ login results, both from mTencent.login and from
     * onActivityResult.
     */
    public BaseUiListener mListener;
    //微博
    private SsoHandler mSsoHandler;
    private AuthInfo authInfo;
    //第三方id
    private String openIdWx = "";
    /**
     * The openId keys stay empty until initData reports a link of that type. onViewClicked refuses
     * to unlink while a key is empty, because the server call needs it.
     */
    private String openIdQq = "";
    private String openIdWb = "";
    /**
     * Kept so that onDestroy can unregister the receiver added in regToWx.
     */
    private BroadcastReceiver wxReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        // Needed for onEventMainThread to receive the WeChat login result. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Binds the views before initData, whose response writes into tvWx, tvQq and tvWb.
        ButterKnife.bind(this);
        ToolbarTool.configToolbarTitle(this, "账号绑定");
        // The server query runs asynchronously, so the SDK setup below does not wait for it.
        initData();
        regToWx();
        QQ();
        weibo();
    }


    /**
     * The API object created here is the one sendWxAuthReq uses later. The receiver is stored in
     * wxReceiver so that it can be removed in onDestroy.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        //监听微信启动广播，重新注册到微信
        registerReceiver(wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Creates the listener before any login can start, so onViewClicked and onActivityResult pass
     * the same instance.
     */
    private void QQ() {
        //获取登录信息
        mListener = new BaseUiListener();
        // appId.
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
    }

    /**
     * Installs the Weibo SDK once here, so that the SsoHandler created on a Weibo tap can
     * authorize.
     */
    private void weibo() {
        authInfo = new AuthInfo(this, "YOUR_WB_APP_KEY", "http://203.0.113.1:9080", "");
        WbSdk.install(this, authInfo);
    }

    /**
     * Asks the server for the customer's linked accounts. It marks each returned type as bound and
     * stores its key. It expects a body with code "1" and msg as an array of objects holding
     * third_type and third_key; any other code shows msg as a toast. Types other than wx, qq and
     * wb are ignored. Labels are only ever set to bound here, never back to unbound.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        Utils.print(map.toString());
        RetrofitManager.getInstance().createReq(ApiService.class).getThird(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object;
                // A null body, such as the one from an HTTP error response, is ignored, and the
                // labels keep their current state.
                if (response.body() == null) return;
                Utils.print(response.body().toString());
                try {
                    // The Gson JsonObject is turned into text and parsed again with org.json, so
                    // that its getString and getJSONArray getters can be used.
                    object = new JSONObject(response.body().toString());
                    if (object.getString("code").equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("msg");
                        // If the array lists the same type twice, the later entry's key overwrites
                        // the earlier one.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject third = jsonArray.getJSONObject(i);
                            String third_type = third.getString("third_type");
                            String third_key = third.getString("third_key");
                            if (third_type.equals("wx")) {
                                openIdWx = third_key;
                                tvWx.setText("已绑定");
                                tvWx.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this, R.color.colorAccent));
                            } else if (third_type.equals("qq")) {
                                openIdQq = third_key;
                                tvQq.setText("已绑定");
                                tvQq.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this, R.color.colorAccent));
                            } else if (third_type.equals("wb")) {
                                openIdWb = third_key;
                                tvWb.setText("已绑定");
                                tvWb.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this, R.color.colorAccent));
                            }
                        }
                    } else Utils.showTs(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a network failure nothing changes: no message is shown and the labels keep their
            // previous text.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Chooses between linking and unlinking from each row's label text. The unbound text starts
     * that platform's login; otherwise a confirm dialog leads to bindThirdDel with the stored key.
     * A Weibo login needs an SsoHandler that lasts until onActivityResult, so one is created on a
     * Weibo tap. The WeChat and QQ branches clear it, so a later result is not handed to an old
     * Weibo handler.
     */
    @OnClick({R.id.ll_wx, R.id.ll_qq, R.id.ll_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx://微信
                mSsoHandler = null;
                if(tvWx.getText().equals("未绑定")){
                    sendWxAuthReq();
                }else {
                    // A bound label with an empty key means initData never delivered that key. The
                    // user gets a poor-network message instead of an unlink request with no key.
                    if(openIdWx.equals("")){
                        Utils.showTs("网络差哦");
                        return;
                    }
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您确定解绑微信账号吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    bindThirdDel("wx",openIdWx);
                                }
                            }).setNegativeButton("取消",null)
                            .show();
                }
                break;
            case R.id.ll_qq://QQ
                mSsoHandler = null;
                if(tvQq.getText().toString().equals("未绑定")){
                    // The login result reaches mListener, partly by way of onActivityResult below.
                    mTencent.login(this, "all", mListener);
                }else {
                    if(openIdQq.equals("")){
                        Utils.showTs("网络差哦");
                        return;
                    }
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您确定解绑QQ账号吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    bindThirdDel("qq",openIdQq);
                                }
                            }).setNegativeButton("取消",null)
                            .show();
                }
                break;
            case R.id.ll_wb://微博
                if(tvWb.getText().toString().equals("未绑定")){
                    mSsoHandler = new SsoHandler(this);
                    mSsoHandler.authorize(new SelfWbAuthListener());
                }else {
                    if(openIdWb.equals("")){
                        Utils.showTs("网络差哦");
                        return;
                    }
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您确定解绑微博账号吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    bindThirdDel("wb",openIdWb);
                                }
                            }).setNegativeButton("取消",null)
                            .show();
                }
                break;
        }
    }

    //发起授权请求
    private void sendWxAuthReq() {
        // The reply is not handled here. onEventMainThread links the account when a FirstEvent
        // with message "wx" arrives.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state with its authorization response.
        req.state = "wx";
        api.sendReq(req);
    }

    /**
     * Links an account of the given type to the customer. On success it sets the label to bound
     * and reruns initData to fill in the stored key. third_type is final because the callback
     * reads it.
     */
    private void bindThird(final String third_type, String third_key) {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("third_key", third_key);
        map.put("third_type", third_type);
        RetrofitManager.getInstance().createReq(ApiService.class).bindThird(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object;
                if (response.body() == null) return;
                Utils.print(response.body().toString());
                try {
                    object = new JSONObject(response.body().toString());
                    if (object.getString("code").equals("1")) {
                        Utils.showTs(object.getString("msg"));
                        if(third_type.equals("wx")){
                            tvWx.setText("已绑定");
                            tvWx.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this,R.color.colorAccent));
                        }else if(third_type.equals("qq")){
                            tvQq.setText("已绑定");
                            tvQq.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this,R.color.colorAccent));
                        }else if(third_type.equals("wb")){
                            tvWb.setText("已绑定");
                            tvWb.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this,R.color.colorAccent));
                        }
                        // The reload is what assigns openIdWx, openIdQq or openIdWb. Without it,
                        // an immediate unlink would stop at the poor-network check.
                        initData();
                    }else Utils.showTs(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Works like bindThird, but removes a link and resets the label to the unbound text and the
     * secondary colour.
     */
    private void bindThirdDel(final String third_type, String third_key) {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("third_key", third_key);
        map.put("third_type", third_type);
        RetrofitManager.getInstance().createReq(ApiService.class).bindThirdDel(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object;
                if (response.body() == null) return;
                Utils.print(response.body().toString());
                try {
                    object = new JSONObject(response.body().toString());
                    if (object.getString("code").equals("1")) {
                        Utils.showTs(object.getString("msg"));
                        if(third_type.equals("wx")){
                            tvWx.setText("未绑定");
                            tvWx.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this,R.color.secondary_text));
                        }else if(third_type.equals("qq")){
                            tvQq.setText("未绑定");
                            tvQq.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this,R.color.secondary_text));
                        }else if(third_type.equals("wb")){
                            tvWb.setText("未绑定");
                            tvWb.setTextColor(ContextCompat.getColor(MyBindThirdActivity.this,R.color.secondary_text));
                        }
                        // The reload cannot clear the old key, because initData only assigns keys
                        // for the types it returns. It is the label change above that makes the
                        // next tap link again.
                        initData();
                    }else Utils.showTs(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * Forwards activity results to the QQ and Weibo SDKs. WeChat results do not come through here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the QQ SDK deliver its login result to mListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        //处理QQ登录结果
        if (requestCode == 10100) {
        if (resultCode == 11101) {
        Tencent.handleResultData(data, mListener);
         }
         }
        // mSsoHandler is non-null only after a Weibo tap, so results from other sources are not
        // passed to it.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    //QQ
    public class BaseUiListener implements IUiListener {

        /**
         * A successful QQ login response must contain both openid and access_token. The openid
         * becomes the link key. If either field is missing, the exception is only logged and
         * nothing is linked.
         */
        @Override
        public void onComplete(Object o) {
            JSONObject object;
            try {
                object = new JSONObject(o.toString());
                String third_key = object.getString("openid");
                String token = object.getString("access_token");
                bindThird("qq", third_key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Errors and cancels only show a toast, and the label stays unbound.
            Utils.showTs("onError:code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Utils.showTs("取消");
        }
}

    //EventBus
    public void onEventMainThread(FirstEvent firstEvent){
        // EventBus calls this on the main thread for every FirstEvent. Only the message "wx" is
        // handled, and its data is linked as the WeChat key. Other events are ignored.
        if(firstEvent.getMsg().equals("wx")){
            bindThird("wx",firstEvent.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and regToWx.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wxReceiver);
    }

    /**
     * Receives Weibo authorization results. On success it switches to the UI thread and links the
     * account by the token's uid.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            MyBindThirdActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An invalid or expired token is ignored, and no message is shown.
                    if (token.isSessionValid()) {
                        bindThird("wb",token.getUid());
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Utils.showTs("取消");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Utils.showTs(errorMessage.getErrorMessage());
        }
    }

}
