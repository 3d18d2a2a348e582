/*
 * Exercises LoginActivity against the stub server. start builds the activity with an intent, types
 * the account and password, and clicks login. Success shows as the activity finishing, with the
 * customer id, login type and phone stored. EventBus posts are collected by this test class
 * through onEventMainThread while it is registered. A company customer's login is followed through
 * contract creation to the list's preview button. Wrong or empty credentials must leave nothing
 * stored.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.MyTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Messages of the FirstEvent posts received while this test is registered, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus calls this by its method name on the main thread for each registered subscriber.
     */
    public void onEventMainThread(FirstEvent event) {
        events.add(event.getMsg());
    }

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * The request goes out on click and its answer arrives later, so callers wait for finishing or
     * a toast.
     */
    private LoginActivity start(Intent intent, String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Login from a shop screen: stores the login, posts "a" and the Mine reload, opens className with the other extras. */
    @Test
    public void loginStoresCustomerPostsEventAndOpensTarget() {
        // Extra "a" is posted as an event message after login, and className names the next
        // screen; the remaining extras are carried over to that screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("a", "refreshShopDetail")
                .putExtra("className", "com.elratec.comfortablehome.activity.ShopDetailActivity")
                .putExtra("product_id", "7");
        // Unregistered in finally, so no subscriber is left behind for other tests even when an
        // assertion fails.
        EventBus.getDefault().register(this);
        try {
            final LoginActivity activity = start(intent, "13800000000", "123456");
            AppTestSupport.waitFor(activity::isFinishing);
            assertEquals("1", LoginUtils.getCustomerId());
            assertEquals("normal", LoginUtils.getLoginType());
            assertEquals("13800000000", RuntimeEnvironment.getApplication()
                    .getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("mobile_phone", ""));
            // The intent's "a" value is posted first, then the Mine reload.
            assertEquals("[refreshShopDetail, refreshMineInfo]", events.toString());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.elratec.comfortablehome.activity.ShopDetailActivity", next.getComponent().getClassName());
            assertEquals("7", next.getStringExtra("product_id"));
            // className picks the target and is not forwarded with the other extras.
            assertFalse(next.hasExtra("className"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A type "4" customer's login: the contract names the company, and the list shows its preview. */
    @Test
    public void companyCustomerContractsCarryTheCompanyAndPreview() {
        // This account's customer is the company one, whose drafts carry a tenant name.
        LoginActivity login = start(new Intent(), "13900000000", "123456");
        AppTestSupport.waitFor(login::isFinishing);
        HetongCreateActivity create = Robolectric.buildActivity(HetongCreateActivity.class).setup().get();
        // The first category's four-row form loads before the switch to the second, whose form has
        // one field.
        AppTestSupport.waitFor(() -> create.llContent.getChildCount() == 4);
        create.spinnerMuban.setSelection(1);
        AppTestSupport.waitFor(() -> create.llContent.getChildCount() == 1);
        create.etContractName.setText("维保服务");
        create.etJiaName.setText("Li Lei");
        create.etJiaPhone.setText("13800000000");
        ((EditText) create.llContent.getChildAt(0).findViewById(R.id.etx)).setText("3");
        create.btn.performClick();
        AppTestSupport.waitFor(create::isFinishing);
        JsonArray drafts = AppTestSupport.server().table("service", "contract_drafts");
        JsonObject draft = drafts.get(drafts.size() - 1).getAsJsonObject();
        // The draft names the company from the logged-in customer.
        assertEquals("示例暖通工程有限公司", draft.get("platformTenantName").getAsString());

        ActivityController<ContractListActivity> contracts = Robolectric.buildActivity(ContractListActivity.class).setup();
        try {
            // Reuses the lastRow and started helpers from HetongCreateActivityTest.
            View row = HetongCreateActivityTest.lastRow(contracts.get().findViewById(R.id.recycleView), "维保服务");
            assertEquals(View.VISIBLE, row.findViewById(R.id.btn_yulan).getVisibility());
            row.findViewById(R.id.btn_yulan).performClick();
            // Preview opens the view page, not the signing page a draft row opens.
            assertEquals("http://203.0.113.10:9080/greenhome/contract/view.html?contractid=" + draft.get("id").getAsString(),
                    HetongCreateActivityTest.started(contracts.get()).getStringExtra("url"));
        } finally {
            // In finally so the list is torn down even when an assertion fails.
            AppTestSupport.settle();
            contracts.pause().stop().destroy();
        }
    }

    /** A wrong password shows the server's msg and stores nothing; an empty field never reaches it. */
    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        LoginActivity activity = start(new Intent(), "13800000000", "654321");
        // The server's message comes back asynchronously, so the test waits for the toast.
        AppTestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused login stores no customer id, which reads back as empty.
        assertEquals("", MyTools.getCustomerId());

        // Empty fields are refused on the click itself with no request, so no wait is needed.
        start(new Intent(), "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        start(new Intent(), "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtils.getLoginType().isEmpty());
    }
}
