package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HetongCreateActivityTest {

    private StubServer server;
    private HetongCreateActivity activity;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.login("1");
        activity = Robolectric.buildActivity(HetongCreateActivity.class).setup().get();
        // categories fill the spinner; the first category's first template builds the form
        AppTestSupport.waitFor(() -> activity.llContent.getChildCount() == 4);
    }

    private void type(int row, String text) {
        ((EditText) activity.llContent.getChildAt(row).findViewById(R.id.etx)).setText(text);
    }

    private void submitExpecting(String toast) {
        activity.btn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsContractFromTheChosenTemplate() {
        Spinner spinner = activity.findViewById(R.id.spinner_muban);
        assertEquals(2, spinner.getAdapter().getCount());
        activity.etContractName.setText("客厅五恒系统");
        activity.etJiaName.setText("Li Lei");
        activity.etJiaPhone.setText("13800000000");
        type(0, "天府大道100号");
        type(1, "50000");
        LinearLayout boxes = (LinearLayout) activity.llContent.getChildAt(2);
        ((CheckBox) boxes.findViewById(R.id.c1)).setChecked(true);
        ((CheckBox) boxes.findViewById(R.id.c3)).setChecked(true);
        activity.btn.performClick();
        assertEquals("合同正在发起...", activity.btn.getText().toString());

        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("合同发起成功", ShadowToast.getTextOfLatestToast());
        JsonArray drafts = server.table("service", "contract_drafts");
        JsonObject draft = drafts.get(drafts.size() - 1).getAsJsonObject();
        assertEquals("客厅五恒系统", draft.get("subject").getAsString());
        assertEquals("11", draft.get("category_id").getAsString());
        JsonArray params = draft.getAsJsonArray("templateParams");
        assertEquals(3, params.size());
        assertEquals("A-1地源换热系统,B-1五恒石墨末端", params.get(2).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void refusesMissingFieldsInOrder() {
        submitExpecting("请输入合同名称");
        activity.etContractName.setText("合同");
        submitExpecting("请输入甲方名称");
        activity.etJiaName.setText("Li Lei");
        submitExpecting("请输入甲方手机号");
        activity.etJiaPhone.setText("13800000000");
        submitExpecting("请输入房屋地址");
        type(0, "地址");
        type(1, "100");
        type(1, "");
        submitExpecting("请输入合同金额");
        type(1, "100");
        submitExpecting("您还有选项未填写");
        assertTrue(activity.btn.isEnabled());
    }

    @Test
    public void otherCategoryRebuildsTheForm() {
        activity.spinnerMuban.setSelection(1);
        AppTestSupport.waitFor(() -> activity.llContent.getChildCount() == 1);
    }

    @Test
    public void previewFailsQuietlyWhenTheContractServiceIsUnreachable() {
        activity.findViewById(R.id.btn_yu).performClick();
        AppTestSupport.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void contractPageShowsTheGivenUrl() {
        String url = "http://203.0.113.10:9080/greenhome/contract/1.html";
        ContractWebViewActivity page = Robolectric.buildActivity(ContractWebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        assertEquals(url, web.getLastLoadedUrl());
    }
}
