/*
 * Receives the WeChat Pay result. The activity shows a simple text view and hands its launching
 * intent to the WeChat SDK, which calls back onResp with the outcome. Each outcome closes the
 * activity, and success also posts a "refreshpay" FirstEvent on the default EventBus.
 */
package com.elratec.comfortablehome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		TextView tv = new TextView(this);
		tv.setText("支付结果");
		setContentView(tv);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is reused, onCreate does not run, so the new intent replaces the
		// stored one and is passed to the SDK here.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// WeChat SDK codes: 0 is success, -1 a general error and -2 user cancellation. Any other
		// code closes the activity without a toast.
		if (resp.errCode == 0) {
			Utils.showTs("支付成功");

			finish();
			// finish() only schedules closing, so this post still runs, and subscribers receive
			// the "refreshpay" tag.
			EventBus.getDefault().post(new FirstEvent("refreshpay"));

		} else if (resp.errCode == -1) {
			Utils.showTs("支付异常了哦");
			finish();
		} else if (resp.errCode == -2) {
			Utils.showTs("取消支付");
			finish();
		} else {

			finish();
		}
	}

}
