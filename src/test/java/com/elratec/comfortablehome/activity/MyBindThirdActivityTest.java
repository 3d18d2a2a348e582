/*
 * Tests binding and unbinding third-party sign-ins against the shell auths table. setUp snapshots
 * the table, logs in customer 1 and opens MyBindThirdActivity, and tearDown destroys the screen
 * and restores the rows. weChatAnswer builds each WeChat answer by sending a SendAuth response
 * through the SDK's MMessageActV2 and returning the intent aimed at WXEntryActivity. Building that
 * activity with the intent delivers the answer. QQ and Weibo bind straight from their clicks.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBindThirdActivityTest {

    private JsonArray auths;
    private JsonArray seeded;
    private ActivityController<MyBindThirdActivity> controller;
    private MyBindThirdActivity activity;

    @Before
    public void setUp() {
        // the one bindings table: the splash checks it too (customer/get_auth)
        auths = AppTestSupport.server().table("shell", "auths");
        // A copy of the seeded rows, put back in tearDown.
        seeded = auths.deepCopy();
        AppTestSupport.login("1");
        controller = Robolectric.buildActivity(MyBindThirdActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The screen leaves EventBus when destroyed, so later "wx" events don't reach it.
        AppTestSupport.settle();
        controller.pause().stop().destroy();
        // Emptied in place rather than replaced: the server holds this same array object, and
        // reassigning the field would not reach it.
        while (auths.size() > 0) {
            auths.remove(0);
        }
        auths.addAll(seeded);
    }

    /**
     * Idling the main looper runs the click's posted work before the next check.
     */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What WeChat sends back after the user allows the sign-in: the SDK's response bundle to WXEntryActivity. */
    private static Intent weChatAnswer(int errCode, String code) {
        // The response carries the error code, the auth code and the state "wx" to the entry
        // screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wx";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        Application app = RuntimeEnvironment.getApplication();
        // send starts an activity on the application; the shadow records it, and the intent is
        // returned so the test can build WXEntryActivity with it.
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
        return sent;
    }

    /**
     * Returns the third_key of the first binding with this third_type, or null when none is
     * stored.
     */
    private String key(String type) {
        for (JsonElement e : auths) {
            JsonObject a = e.getAsJsonObject();
            if (type.equals(a.get("third_type").getAsString())) {
                return a.get("third_key").getAsString();
            }
        }
        return null;
    }

    @Test
    public void unbindsTheStoredWeChatAfterConfirmAndBindsNothingWithoutTheOpenidThenQqAndWeibo() {
        // customer 1's stored WeChat sign-in shows as bound
        AppTestSupport.waitFor(() -> "已绑定".equals(activity.tvWx.getText().toString()));
        click(activity.llWx);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> "未绑定".equals(activity.tvWx.getText().toString()));
        assertEquals(null, key("wx"));

        click(activity.llWx);
        // A cancelled answer finishes the entry screen with no binding, so the label and table
        // stay as they were.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertTrue(cancelled.isFinishing());
        // Idles so any posted result would have arrived before the label is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("未绑定", activity.tvWx.getText().toString());
        assertEquals(0, auths.size());

        // allowed, but the code can't be exchanged for the openid (WeChat's API is outside here)
        click(activity.llWx);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-1")).setup().get();
        assertTrue(entry.isFinishing());
        // The code exchange fails, so the failure toast shows and nothing is stored.
        AppTestSupport.waitFor(() -> "请求失败了哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", activity.tvWx.getText().toString());
        assertEquals(0, auths.size());

        click(activity.llQq);
        AppTestSupport.waitFor(() -> "已绑定".equals(activity.tvQq.getText().toString()));
        click(activity.llWb);
        AppTestSupport.waitFor(() -> "已绑定".equals(activity.tvWb.getText().toString()));
        // QQ and Weibo add one row each; the WeChat row was removed above, so two remain.
        assertEquals(2, auths.size());
    }
}
