/*
 * Tests the password change form of AccountSafeActivity for customer 1 against the stub server's
 * customer row. Empty fields and mismatched new passwords are refused with local toasts, a wrong
 * old password is refused by the server, and a valid change is written into the row. tearDown puts
 * "123456" back, which the tests start from.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    private JsonObject customer;
    private AccountSafeActivity activity;

    @Before
    public void setUp() {
        // The live customer row; a password change shows up here.
        customer = AppTestSupport.server().table("shell", "customers").get(0).getAsJsonObject();
        AppTestSupport.login("1");
        activity = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        customer.addProperty("password", "123456");
    }

    private void submit(String old, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_new_pwd2)).setText(again);
        activity.findViewById(R.id.btn_update_pwd).performClick();
        // Idling runs the work that the click posts before the toast is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changesThePassword() {
        submit("123456", "abc123", "abc123");
        // The screen closes itself after a successful change.
        AppTestSupport.waitFor(() -> activity.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", customer.get("password").getAsString());
    }

    @Test
    public void refusesEmptyMismatchAndWrongOldPassword() {
        // The checks are met in order: old password, then new password, then whether the two new
        // passwords match.
        submit("", "abc123", "abc123");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "", "abc123");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "abc123", "abc124");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        submit("999999", "abc123", "abc123");
        // The wrong old password is only caught by the server's answer, so that toast is awaited.
        AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("123456", customer.get("password").getAsString());
        // The screen stays open, the stored password is unchanged, and the button is enabled for
        // another try.
        assertTrue(activity.findViewById(R.id.btn_update_pwd).isEnabled());
    }
}
