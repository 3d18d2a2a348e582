/*
 * Tests the address book against the stub server's "mine/addresses" table for customer 1.
 * AddressManagerActivity lists the rows and, in the mode tagged "1", opens AddressModifyActivity
 * to add, edit or delete; in the mode tagged "2", a tap picks an address. The intent that starts
 * the edit screen is taken from the manager's shadow and built into a real activity. Saves change
 * the table rows in place, so the tests check the table directly.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.AddressBean;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    private JsonArray addresses;

    @Before
    public void setUp() {
        addresses = AppTestSupport.server().table("mine", "addresses");
        AppTestSupport.login("1");
    }

    private static ActivityController<AddressManagerActivity> manager(String tag) {
        // Builds the manager with the mode passed as extra "tag", which these tests set to "1" or
        // "2".
        return Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent().putExtra("tag", tag)).setup();
    }

    private static AddressModifyActivity modifyFrom(Activity from) {
        // Fails unless the next started activity is the edit screen, then builds it from that same
        // intent so its extras carry over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AddressModifyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddressModifyActivity.class, next).setup().get();
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the first entry of each of the three region lists. */
    private static void chooseRegion(Activity a) {
        a.findViewById(R.id.ll_address_region).performClick();
        // The three region lists appear one after another; idling after each choice lets the next
        // dialog show.
        for (int level = 0; level < 3; level++) {
            AlertDialog d = latestDialog();
            d.getListView().performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int rows(RecyclerView rv) {
        // Zero until the list has an adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void addsEditsAndDeletesAnAddress() {
        ActivityController<AddressManagerActivity> c = manager("1");
        final RecyclerView rv = c.get().findViewById(R.id.recyclerView);
        final int before = addresses.size();
        // The list is ready when it shows as many rows as the table holds.
        AppTestSupport.waitFor(() -> rows(rv) == before);

        c.get().findViewById(R.id.btn_add_address).performClick();
        final AddressModifyActivity add = modifyFrom(c.get());
        text(add, R.id.et_address_name, "Han Meimei");
        text(add, R.id.et_address_phone, "13900000000");
        text(add, R.id.et_address_detail, "长安街 2 号");
        chooseRegion(add);
        // The region text joins the three choices.
        assertEquals("北京市北京市东城区", ((TextView) add.findViewById(R.id.tv_address_region)).getText().toString());
        add.findViewById(R.id.btn_save_address).performClick();
        AppTestSupport.waitFor(add::isFinishing);
        // The new address is appended, so it sits at the old size's index.
        JsonObject added = addresses.get(before).getAsJsonObject();
        assertEquals("Han Meimei", added.get("username").getAsString());
        assertEquals("110101", added.get("district").getAsString());

        // Pausing and resuming reloads the list, which now shows the added row last.
        c.pause().resume();
        AppTestSupport.waitFor(() -> rv.getChildCount() == before + 1);
        rv.getChildAt(before).findViewById(R.id.iv_modify).performClick();
        AddressModifyActivity edit = modifyFrom(c.get());
        assertEquals("Han Meimei", ((EditText) edit.findViewById(R.id.et_address_name)).getText().toString());
        text(edit, R.id.et_address_detail, "长安街 3 号");
        edit.findViewById(R.id.btn_save_address).performClick();
        AppTestSupport.waitFor(edit::isFinishing);
        // added is the live table row, so the edit shows up in it.
        assertEquals("长安街 3 号", added.get("address").getAsString());

        rv.getChildAt(before).findViewById(R.id.iv_modify).performClick();
        AddressModifyActivity delete = modifyFrom(c.get());
        delete.findViewById(R.id.btn_delete_address).performClick();
        // Deleting asks for confirmation first.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(delete::isFinishing);
        assertEquals(before, addresses.size());
    }

    @Test
    public void refusesEmptyFields() {
        // Built without extras, as a new address.
        AddressModifyActivity add = Robolectric.buildActivity(AddressModifyActivity.class).setup().get();
        add.findViewById(R.id.btn_save_address).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_address_name, "Han Meimei");
        text(add, R.id.et_address_phone, "13900000000");
        text(add, R.id.et_address_detail, "长安街 2 号");
        add.findViewById(R.id.btn_save_address).performClick();
        // The region is checked before the detail address, so a filled detail with no region gives
        // this toast.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        chooseRegion(add);
        text(add, R.id.et_address_detail, "");
        add.findViewById(R.id.btn_save_address).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
    }

    /**
     * EventBus finds onEventMainThread by its name, so the method and the class must be public.
     */
    public static class Receiver {
        public FirstEvent event;

        public void onEventMainThread(FirstEvent e) {
            event = e;
        }
    }

    @Test
    public void pickPostsRefreshAddressAndCloses() {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // Unregistered in finally, so a failing test does not leave the receiver on the default
        // bus.
        try {
            AddressManagerActivity pick = manager("2").get();
            final RecyclerView rv = pick.findViewById(R.id.recyclerView);
            AppTestSupport.waitFor(() -> rv.getChildCount() > 0);
            // In pick mode, a tap posts "refreshAddress" with the row's AddressBean and closes the
            // screen; the event is already delivered when the assertions run.
            rv.getChildAt(0).performClick();
            assertEquals("refreshAddress", receiver.event.getMsg());
            // "11" is the id of the first listed row.
            assertEquals("11", ((AddressBean) receiver.event.getObj()).getCustomer_addr_id());
            assertTrue(pick.isFinishing());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
