/*
 * Tests RenovationFragment, the experience tab, hosted through HomeFragmentTest.host. Each test
 * waits until the case list, the shop count and the banner have loaded, then uses the design visit
 * form. A complete submission by a logged-in customer appends a row to the stub server's
 * design_reserves table and empties the form. A blank field or a missing layout is refused with a
 * toast, and a logged-out submission opens login instead; neither sends anything.
 */
package com.elratec.comfortablehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.elratec.comfortablehome.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenovationFragmentTest {

    /**
     * Values in form order: name, phone, address, community, area, which matches the order of
     * fill()'s fields.
     */
    private static final String[] FILLED = {"王女士", "13900001111", "历下区经十路 1 号", "阳光花园", "120"};

    private RenovationFragment open() {
        final RenovationFragment f = new RenovationFragment();
        HomeFragmentTest.host(f);
        // Three separate loads are awaited: the case list, the shop count text and the banner's
        // pager adapter.
        AppTestSupport.waitFor(() -> f.recyclerView.getAdapter().getItemCount() > 0
                && f.tvReserveShopCount.getText().length() > 0
                && ((ViewPager) f.banner.getChildAt(0)).getAdapter() != null);
        return f;
    }

    private static void fill(RenovationFragment f, String... values) {
        // values[i] goes into fields[i], so at least five values are needed.
        EditText[] fields = {f.etName, f.etPhone, f.etAddress, f.etXiaoqu, f.etArea};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
    }

    /** Rooms 3, halls 2, then "1厨2卫" on the third wheel. */
    private static void pickHuxing(RenovationFragment f) {
        // Idling shows the picker before HomeFragmentTest.pick makes its three choices.
        f.llHuxing.performClick();
        ShadowLooper.idleMainLooper();
        HomeFragmentTest.pick(2, 2, 1);
    }

    private static JsonArray reserves() {
        // Fetched again on every call instead of being cached.
        return AppTestSupport.server().table("home", "design_reserves");
    }

    @Test
    public void experienceTabShowsCasesAndReservesADesignVisit() {
        AppTestSupport.login("1");
        RenovationFragment f = open();
        // One banner page and four cases at first; ll_all loads the full list of five.
        assertEquals(1, ((ViewPager) f.banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(4, f.recyclerView.getAdapter().getItemCount());
        assertEquals("2", f.tvReserveShopCount.getText().toString());
        f.getView().findViewById(R.id.ll_all).performClick();
        AppTestSupport.waitFor(() -> f.recyclerView.getAdapter().getItemCount() == 5);

        // The new row is expected at this index, since it is appended.
        int before = reserves().size();
        fill(f, FILLED);
        pickHuxing(f);
        assertEquals("3", f.tv01.getText().toString());
        assertEquals("2", f.tv02.getText().toString());
        assertEquals("1", f.tv03.getText().toString());
        // tv03 and tv04 come from "1厨2卫"; the saved row's toilet field also carries the "2".
        assertEquals("2", f.tv04.getText().toString());
        f.btnCommit.performClick();
        // Success is complete only once the row exists and the form has been cleared.
        AppTestSupport.waitFor(() -> reserves().size() == before + 1 && f.etName.getText().length() == 0);

        assertEquals("预约成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        JsonObject r = reserves().get(before).getAsJsonObject();
        assertEquals("1", r.get("customer_id").getAsString());
        assertEquals("王女士", r.get("user_name").getAsString());
        assertEquals("阳光花园", r.get("community").getAsString());
        assertEquals("3", r.get("room").getAsString());
        assertEquals("2", r.get("toilet").getAsString());
        assertEquals("0", r.get("state").getAsString());
        assertEquals("", f.etArea.getText().toString());
        assertEquals("", f.tv01.getText().toString());
    }

    @Test
    public void formIsRefusedWhileAFieldIsEmptyOrNobodyIsLoggedIn() {
        // Clearing the "login" preferences leaves nobody logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
        RenovationFragment f = open();
        int before = reserves().size();
        String[] toasts = {"请输入姓名", "请输入联系电话", "请输入房屋地址", "请输入小区名称", "请输入房屋面积"};
        for (int i = 0; i < toasts.length; i++) {
            String[] values = FILLED.clone();
            // A single space must count as empty; the earlier fields stay filled, so field i is
            // the first to fail and its toast is the latest.
            values[i] = " ";
            fill(f, values);
            f.btnCommit.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Every field is filled but no layout has been picked, which gives the last local refusal.
        fill(f, FILLED);
        f.btnCommit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());

        // Logged out: login opens, nothing is sent, and the form keeps its values.
        pickHuxing(f);
        f.btnCommit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The table is unchanged, so nothing was sent.
        assertEquals(before, reserves().size());
        assertEquals("王女士", f.etName.getText().toString());
    }
}
