package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private PayActivity open(String orderSn) {
        AppTestSupport.server();
        AppTestSupport.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("order_sn", orderSn).putExtra("totalAmount", "2999.0").putExtra("description", "全热交换新风机等1件商品");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void weChatPayAsksPrepayAndSendsItToWeChat() {
        String sn = ShopFixtures.order("SN604");
        PayActivity activity = open(sn);
        assertEquals("2999.0", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());

        activity.findViewById(R.id.btn_pay).performClick();
        // the stand-in answered a prepay order; here no WeChat app takes the PayReq
        AppTestSupport.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ShopFixtures.row("orders", "order_sn", sn).get("order_status").getAsString());
    }

    @Test
    public void prepayOfAnOrderNotUnpaidIsRefused() {
        PayActivity activity = open(ShopFixtures.order("SN605"));
        activity.findViewById(R.id.btn_pay).performClick();
        AppTestSupport.waitFor(() -> "订单不存在或不是待付款".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatsAnswerClosesPayOnSuccessAndTellsErrorsAndCancel() {
        PayActivity pay = open(ShopFixtures.order("SN604"));
        String[] toasts = {"支付成功", "支付异常了哦", "取消支付"};
        int[] codes = {0, -1, -2};
        for (int i = 2; i >= 0; i--) {
            WXPayEntryActivity entry = deliver(codes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        // only success posts "refreshpay", which closes the pay screen
        assertTrue(pay.isFinishing());
    }

    /** Sends a pay answer to the app as the WeChat app does, then starts the entry activity with it. */
    private WXPayEntryActivity deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wxSN604";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
    }
}
