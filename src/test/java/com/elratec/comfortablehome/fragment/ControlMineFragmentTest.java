/*
 * Robolectric tests for the control app's mine page, driven through ControlScreen against the
 * server's control tables (accounts, houses, family). They cover an owner adding, editing and
 * deleting rooms and houses while the home and rooms pages follow; family members, password
 * change, logout, new login and device messages afterwards; a read-only family member; and an
 * account that adds its first house. tearDown closes the screen and resets the first account's
 * password, because one test changes it.
 */
package com.elratec.comfortablehome.fragment;

import static com.elratec.comfortablehome.ControlScreen.await;
import static com.elratec.comfortablehome.ControlScreen.click;
import static com.elratec.comfortablehome.ControlScreen.confirm;
import static com.elratec.comfortablehome.ControlScreen.dialogOf;
import static com.elratec.comfortablehome.ControlScreen.find;
import static com.elratec.comfortablehome.ControlScreen.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.ControlScreen;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.activity.AddHouseActivity;
import com.elratec.comfortablehome.service.MyServiceConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlMineFragmentTest {
    private ControlScreen screen;

    @After
    public void tearDown() {
        screen.close();
        // The password test changes this account's password to "abcdef"; later tests log in with
        // "123456".
        table("accounts").get(0).getAsJsonObject().addProperty("password", "123456");
    }

    private View mine() {
        return screen.mine().getView();
    }

    private static JsonArray table(String name) {
        return AppTestSupport.server().table("control", name);
    }

    private static JsonObject house(String id) {
        for (JsonElement h : table("houses")) {
            if (h.getAsJsonObject().get("build_id").getAsString().equals(id)) {
                return h.getAsJsonObject();
            }
        }
        return null;
    }

    /** Row `position` of a list as its adapter binds it (with its click listeners). */
    private static View row(View page, int list, int position) {
        RecyclerView rv = page.findViewById(list);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int count(View page, int list) {
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void ownerAddsEditsAndDeletesHousesAndRooms() {
        screen = new ControlScreen().loggedIn("13800000001", "123456");
        click(screen.view(R.id.tv_mine), R.id.tv_mine);
        int houses = table("houses").size();
        // Waits until the mine page lists every house in the table and the two rooms of the
        // current house.
        await(() -> count(mine(), R.id.rv_house) == houses && count(mine(), R.id.rv_room) == 2);

        click(mine(), R.id.tv_add_room);
        View add = dialogOf(screen.mine()).getView();
        ((EditText) add.findViewById(R.id.et_name)).setText("Kitchen");
        ((EditText) add.findViewById(R.id.et_room_id)).setText("3");
        click(add, R.id.btn_commit);
        ListView roomPage = screen.rooms().getView().findViewById(R.id.gridView);
        // A new room must reach all three pages: the mine list, the rooms grid and the home page's
        // room list.
        await(() -> count(mine(), R.id.rv_room) == 3 && roomPage.getAdapter().getCount() == 3
                && count(screen.home().getView(), R.id.recycleViewRoom) == 3);
        assertEquals("Kitchen", ((TextView) row(mine(), R.id.rv_room, 2).findViewById(R.id.tv_house_name)).getText());
        View home = screen.home().getView();
        click(row(home, R.id.recycleViewRoom, 2), R.id.tv);
        assertEquals("Kitchen", text(home, R.id.tv_title));
        click(row(mine(), R.id.rv_room, 2), R.id.iv_delete);
        confirm();
        await(() -> count(mine(), R.id.rv_room) == 2 && count(home, R.id.recycleViewRoom) == 2);
        assertEquals(2, house("21").getAsJsonArray("list_room").size());
        // Deleting the room the home page shows makes it fall back to "Living room".
        assertEquals("Living room", text(home, R.id.tv_title));
        click(home, R.id.ll_shut_down);
        confirm();
        await(() -> text(home, R.id.tv_shut_down).equals("关机"));

        // A room added to the second house while the home page shows it: both pages stay on that house.
        click(row(home, R.id.recycleViewRoom, 1), R.id.tv);
        click(home, R.id.ll_house);
        // Picking value 1 in the house dialog switches the home page to the second house.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        confirm();
        click(row(mine(), R.id.rv_house, 1), R.id.ll_item);
        click(mine(), R.id.tv_add_room);
        add = dialogOf(screen.mine()).getView();
        ((EditText) add.findViewById(R.id.et_name)).setText("Hall");
        ((EditText) add.findViewById(R.id.et_room_id)).setText("2");
        click(add, R.id.btn_commit);
        // The second house has one room before "Hall" is added, so all three pages show two rooms.
        await(() -> count(home, R.id.recycleViewRoom) == 2 && roomPage.getAdapter().getCount() == 2
                && count(mine(), R.id.rv_room) == 2);
        assertEquals("Lake View 5-1102", text(home, R.id.tv_house));
        assertEquals("Study", text(home, R.id.tv_title));
        assertEquals("Lake View 5-1102", text(screen.rooms().getView(), R.id.tv_house));
        click(row(mine(), R.id.rv_room, 1), R.id.iv_delete);
        confirm();
        await(() -> house("22").getAsJsonArray("list_room").size() == 1);
        // Dismissed before its answer: the late answer touches no unbound view (the stand-in's room is taken out again).
        click(mine(), R.id.tv_add_room);
        DialogFragment left = (DialogFragment) dialogOf(screen.mine());
        ((EditText) left.getView().findViewById(R.id.et_name)).setText("Porch");
        ((EditText) left.getView().findViewById(R.id.et_room_id)).setText("4");
        left.getView().findViewById(R.id.btn_commit).performClick();
        // Dismisses the dialog before the answer arrives. executePendingTransactions applies the
        // dismissal now, and settle lets the late answer land.
        left.dismiss(); // before the answer
        screen.mine().getChildFragmentManager().executePendingTransactions();
        AppTestSupport.settle();
        house("22").getAsJsonArray("list_room").remove(1);

        click(mine(), R.id.tv_add_house);
        AddHouseActivity page = Robolectric.buildActivity(AddHouseActivity.class,
                Shadows.shadowOf(screen.host.get()).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.et_build_name)).setText("River Side 1-101");
        click(page.getWindow().getDecorView(), R.id.btn_commit);
        // A new house is appended at index houses, and the server names its message subject after
        // the new id.
        await(() -> count(mine(), R.id.rv_house) == houses + 1);
        String id = table("houses").get(houses).getAsJsonObject().get("build_id").getAsString();
        assertEquals("comfort/" + id + "/state", house(id).get("emq_subject").getAsString());

        // The new house is the last row, at index houses; editing opens AddHouseActivity again
        // with that house.
        click(row(mine(), R.id.rv_house, houses), R.id.iv_edit);
        page = Robolectric.buildActivity(AddHouseActivity.class,
                Shadows.shadowOf(screen.host.get()).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.et_build_name)).setText("River Side 1-102");
        click(page.getWindow().getDecorView(), R.id.btn_commit);
        await(() -> house(id).get("build_name").getAsString().equals("River Side 1-102"));

        click(row(mine(), R.id.rv_house, houses), R.id.iv_delete);
        confirm();
        await(() -> count(mine(), R.id.rv_house) == houses && house(id) == null);
    }

    @Test
    public void familyPasswordLeavingAndLoggingInAgain() throws Exception {
        screen = new ControlScreen().loggedIn("13800000001", "123456");
        click(screen.view(R.id.tv_mine), R.id.tv_mine);
        int family = table("family").size();
        // The family list shows one extra cell after the members, the add cell, at index family.
        await(() -> count(mine(), R.id.rv_family) == family + 1);
        click(row(mine(), R.id.rv_family, family), R.id.iv_add_img);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Li Xiaolong");
        confirm();
        // Adding a member gives family + 2 cells; the new member takes index family and is deleted
        // next.
        await(() -> count(mine(), R.id.rv_family) == family + 2);
        click(row(mine(), R.id.rv_family, family), R.id.iv_del);
        confirm();
        await(() -> count(mine(), R.id.rv_family) == family + 1 && table("family").size() == family);

        ((EditText) mine().findViewById(R.id.et_old_pwd)).setText("nope");
        ((EditText) mine().findViewById(R.id.et_new_pwd)).setText("abcdef");
        click(mine(), R.id.btn_update_pwd);
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) mine().findViewById(R.id.et_old_pwd)).setText("123456");
        click(mine(), R.id.btn_update_pwd);
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abcdef", table("accounts").get(0).getAsJsonObject().get("password").getAsString());

        click(mine(), R.id.btn_exit);
        confirm();
        assertEquals(View.VISIBLE, screen.view(R.id.ll_login).getVisibility());
        // Logging out shows the login view and clears the stored user name.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("controlInfo", Context.MODE_PRIVATE)
                .getString("userName", ""));

        screen.login("13800000001", "abcdef");
        await(() -> screen.view(R.id.ll_login).getVisibility() == View.GONE);
        JsonObject params = screen.device.stateOf("21");
        params.addProperty("roomT1", 19);
        long[] sent = {0};
        // Sends the device state again every 2 s until the home page shows 19℃, because the new
        // login may not receive messages right away.
        await(() -> {
            if (System.currentTimeMillis() - sent[0] > 2000) { // until the new login takes messages again
                sent[0] = System.currentTimeMillis();
                screen.device.send("comfort/21/state", "{\"id\":\"21\",\"version\":\"1.0\",\"method\":\"post\","
                        + "\"time\":1,\"params\":" + params + "}");
            }
            return ((TextView) screen.home().getView().findViewById(R.id.tv_temp)).getText().toString().equals("19℃");
        });
        // One connection to MQTTService, however often the houses loaded.
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .filter(c -> c instanceof MyServiceConnection).count());
    }

    @Test
    public void aFamilyMemberSeesTheHousesWithoutChanging() {
        // A family member's account: the add and delete controls stay hidden.
        screen = new ControlScreen().loggedIn("13800000002", "654321");
        click(screen.view(R.id.tv_mine), R.id.tv_mine);
        await(() -> count(mine(), R.id.rv_house) > 0);
        assertEquals(View.GONE, mine().findViewById(R.id.tv_add_house).getVisibility());
        assertEquals(View.GONE, mine().findViewById(R.id.tv_add_room).getVisibility());
        assertEquals(View.GONE, row(mine(), R.id.rv_house, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void anAccountWithoutHousesAddsItsFirstAndGetsItsState() {
        // A new screen without a login, for an account with no houses; the home page shows "-"
        // until the first house is added and its state arrives.
        screen = new ControlScreen();
        screen.login("13800000003", "123456");
        await(() -> screen.mine() != null && screen.mine().getView() != null);
        assertEquals("-", ((TextView) screen.home().getView().findViewById(R.id.tv_house)).getText().toString());
        click(screen.view(R.id.tv_mine), R.id.tv_mine);
        click(mine(), R.id.tv_add_house);
        AddHouseActivity page = Robolectric.buildActivity(AddHouseActivity.class,
                Shadows.shadowOf(screen.host.get()).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.et_build_name)).setText("Hill Top 2-301");
        click(page.getWindow().getDecorView(), R.id.btn_commit);
        await(() -> ((TextView) screen.home().getView().findViewById(R.id.tv_shut_down)).getText().toString().equals("开机"));
        assertEquals("Hill Top 2-301", ((TextView) screen.home().getView().findViewById(R.id.tv_house)).getText().toString());
    }
}
