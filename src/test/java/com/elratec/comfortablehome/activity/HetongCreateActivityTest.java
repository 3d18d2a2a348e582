/*
 * Tests contract creation and the contracts list against the stub server. setUp logs in customer 1
 * and waits until HetongCreateActivity has built its form from the first category's first
 * template, which has four rows. Tests fill the name, party A fields and form rows, submit, then
 * read the server's contract_drafts table. The lastRow and started helpers then check the list row
 * and the intents it starts. Other tests cover the validation order, switching category, a
 * category with no templates, preview and the web page.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HetongCreateActivityTest {

    private StubServer server;
    private HetongCreateActivity activity;
    /**
     * Set only by the test that opens the list; tearDown destroys it when non-null.
     */
    private ActivityController<ContractListActivity> contracts;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.login("1");
        activity = Robolectric.buildActivity(HetongCreateActivity.class).setup().get();
        // categories fill the spinner; the first category's first template builds the form
        AppTestSupport.waitFor(() -> activity.llContent.getChildCount() == 4);
    }

    @After
    public void tearDown() {
        // Only a test that built the list needs it destroyed, and pending requests are settled
        // first.
        if (contracts != null) {
            AppTestSupport.settle();
            contracts.pause().stop().destroy();
        }
    }

    /**
     * Sets the etx field inside form row `row` of llContent. In the first template, row 0 is the
     * house address and row 1 is the amount.
     */
    private void type(int row, String text) {
        ((EditText) activity.llContent.getChildAt(row).findViewById(R.id.etx)).setText(text);
    }

    /**
     * Idling the main looper lets the validation toast post before its text is compared.
     */
    private void submitExpecting(String toast) {
        activity.btn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The contracts' list row of `subject`, laid out, once it is the last row. */
    static View lastRow(RecyclerView rows, String subject) {
        // One-element array so the lambda can hand the found view back out.
        View[] row = new View[1];
        AppTestSupport.waitFor(() -> {
            // Measuring and laying out into a fixed 1000x3000 box makes the RecyclerView create
            // view holders; without it findViewHolderForAdapterPosition finds none.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 3000);
            // Only the last adapter position is checked, so a new contract is found once the list
            // has appended it at the end.
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null && subject.equals(((TextView) row[0].findViewById(R.id.tv_contract_name)).getText().toString());
        });
        return row[0];
    }

    /** The next screen the activity starts, once an answer has started it. */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent;
        // getNextStartedActivity consumes it, so a later call sees the next one.
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Created from the contracts' list, which then shows it: its row opens the signing page, its phone calls. */
    @Test
    public void createsContractFromTheChosenTemplate() {
        contracts = Robolectric.buildActivity(ContractListActivity.class).setup();
        ContractListActivity list = contracts.get();
        list.findViewById(R.id.btn_create).performClick();
        // Only the target class of the click's intent is checked; the form is filled on the
        // activity built in setUp.
        assertEquals(HetongCreateActivity.class.getName(), started(list).getComponent().getClassName());
        AppTestSupport.settle();
        Spinner spinner = activity.findViewById(R.id.spinner_muban);
        // Two categories; otherCategoryRebuildsTheForm switches to the second.
        assertEquals(2, spinner.getAdapter().getCount());
        activity.etContractName.setText("客厅五恒系统");
        activity.etJiaName.setText("Li Lei");
        activity.etJiaPhone.setText("13800000000");
        type(0, "天府大道100号");
        type(1, "50000");
        // Row 2 is a group of checkboxes; checking c1 and c3 gives the comma-joined value asserted
        // below as the third param.
        LinearLayout boxes = (LinearLayout) activity.llContent.getChildAt(2);
        ((CheckBox) boxes.findViewById(R.id.c1)).setChecked(true);
        ((CheckBox) boxes.findViewById(R.id.c3)).setChecked(true);
        activity.btn.performClick();
        // The button text changes at once on click, before the server answers.
        assertEquals("合同正在发起...", activity.btn.getText().toString());

        // Finishing marks a successful create, and the success toast is checked after it.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("合同发起成功", ShadowToast.getTextOfLatestToast());
        JsonArray drafts = server.table("service", "contract_drafts");
        JsonObject draft = drafts.get(drafts.size() - 1).getAsJsonObject();
        assertEquals("客厅五恒系统", draft.get("subject").getAsString());
        // "11" is the first spinner category, selected by default.
        assertEquals("11", draft.get("category_id").getAsString());
        JsonArray params = draft.getAsJsonArray("templateParams");
        assertEquals(3, params.size());
        // The checkbox group's param value is the checked labels joined by a comma.
        assertEquals("A-1地源换热系统,B-1五恒石墨末端", params.get(2).getAsJsonObject().get("value").getAsString());

        // The list refreshes, and its last row must show the new subject.
        View row = lastRow(list.findViewById(R.id.recycleView), "客厅五恒系统");
        assertEquals("草稿", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // A draft row hides the preview button; LoginActivityTest sees it visible for a company
        // customer.
        assertEquals(View.GONE, row.findViewById(R.id.btn_yulan).getVisibility());
        row.findViewById(R.id.ll).performClick();
        // Tapping the row opens the signing page with the draft's server id as contractid.
        assertEquals("http://203.0.113.10:9080/greenhome/contract/sign.html?contractid=" + draft.get("id").getAsString(),
                started(list).getStringExtra("url"));
        row.findViewById(R.id.ll_phone).performClick();
        // With CALL_PHONE not yet granted, the phone tap requests it with code 10111.
        assertEquals(10111, shadowOf(list).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(list).getNextStartedActivity().getAction());
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting and replaying the result brings up a confirm dialog, and its positive button
        // places the call.
        list.onRequestPermissionsResult(10111, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the party A phone entered on the create form.
        assertEquals("tel:13800000000", call.getDataString());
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
        // Set and then cleared, so the amount is empty after having held a value.
        type(1, "100");
        type(1, "");
        submitExpecting("请输入合同金额");
        type(1, "100");
        submitExpecting("您还有选项未填写");
        // A refused submit leaves the button enabled for another try.
        assertTrue(activity.btn.isEnabled());
    }

    @Test
    public void otherCategoryRebuildsTheForm() {
        // The second category's template has a single field.
        activity.spinnerMuban.setSelection(1);
        AppTestSupport.waitFor(() -> activity.llContent.getChildCount() == 1);
    }

    /** A category without templates leaves none of the last form behind: its contract goes without params. */
    @Test
    public void categoryWithoutTemplatesSendsNoParams() {
        // The templates table is replaced with an empty one so the category switch finds none. The
        // finally block puts it back and removes drafts added here, so other tests see the seeded
        // data.
        JsonObject service = server.data.getAsJsonObject("service");
        JsonArray templates = service.getAsJsonArray("contract_templates");
        service.add("contract_templates", new JsonArray());
        JsonArray drafts = server.table("service", "contract_drafts");
        int before = drafts.size();
        try {
            activity.spinnerMuban.setSelection(1);
            // Zero rows shows the first category's form was cleared, not kept.
            AppTestSupport.waitFor(() -> activity.llContent.getChildCount() == 0);
            activity.etContractName.setText("维保");
            activity.etJiaName.setText("Li Lei");
            activity.etJiaPhone.setText("13800000000");
            activity.btn.performClick();
            AppTestSupport.waitFor(() -> drafts.size() > before);
            // "12" is the second category, and its draft goes with an empty templateParams array.
            assertEquals("12", drafts.get(before).getAsJsonObject().get("category_id").getAsString());
            assertEquals(0, drafts.get(before).getAsJsonObject().getAsJsonArray("templateParams").size());
        } finally {
            service.add("contract_templates", templates);
            while (drafts.size() > before) {
                drafts.remove(before);
            }
        }
    }

    @Test
    public void previewOpensNothingWhenTheContractServiceIsUnreachable() {
        // The preview request gets no usable answer in this setup, so no screen may start.
        activity.findViewById(R.id.btn_yu).performClick();
        AppTestSupport.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void contractPageShowsTheGivenUrl() {
        String url = "http://203.0.113.10:9080/greenhome/contract/1.html";
        // ContractWebViewActivity loads its "url" extra into the WebView unchanged.
        ContractWebViewActivity page = Robolectric.buildActivity(ContractWebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        assertEquals(url, web.getLastLoadedUrl());
    }
}
