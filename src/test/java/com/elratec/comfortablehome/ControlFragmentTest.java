/*
 * Drives ControlFragment under Robolectric through ControlScreen, which hosts the tab and brings
 * up the MQTT broker and the AirSystem device before each test logs in against the StubServer.
 * Each test builds its own screen, and tearDown closes it so its HTTP calls and MQTT client don't
 * reach the next test. Tests push state messages from the device with send, tap views and confirm
 * dialogs, then await until either a page's text or the device's recorded state (stateOf) matches.
 * Answers arrive on other threads and only reach the views when the main looper is idled, which
 * await does on every pass.
 */
package com.elratec.comfortablehome;

import static com.elratec.comfortablehome.ControlScreen.await;
import static com.elratec.comfortablehome.ControlScreen.click;
import static com.elratec.comfortablehome.ControlScreen.confirm;
import static com.elratec.comfortablehome.ControlScreen.dialogOf;
import static com.elratec.comfortablehome.ControlScreen.find;
import static com.elratec.comfortablehome.ControlScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elratec.comfortablehome.service.MQTTService;
import com.elratec.comfortablehome.utils.FirstEvent;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {
    private static final String OWNER = "13800000001";
    /**
     * Stays null in tests that build MainActivity directly, so tearDown skips them and they clean
     * up by hand.
     */
    private ControlScreen screen;

    @After
    public void tearDown() {
        // close settles in-flight requests, destroys the host and disconnects the static
        // MQTTService.client, which would otherwise outlive this test.
        if (screen != null) {
            screen.close();
        }
    }

    /**
     * Only valid after the home page exists, as loggedIn guarantees; before that home() is null
     * and this throws.
     */
    private View home() {
        return screen.home().getView();
    }

    /**
     * Reads what the device now holds for that house, so commits are checked at the device and not
     * only on screen; a missing key throws.
     */
    private String state(String house, String key) {
        return screen.device.stateOf(house).get(key).getAsString();
    }

    /** A state message of house 21 as the device sends it, with some keys changed or removed (value null). */
    private void send(boolean withTime, String... keyValues) throws Exception {
        // Starting from the device's current state keeps every key not named at its present value;
        // keyValues must come in key/value pairs.
        JsonObject params = screen.device.stateOf("21");
        for (int i = 0; i < keyValues.length; i += 2) {
            // Removing first is what lets a null value leave the key out of the message
            // altogether.
            params.remove(keyValues[i]);
            if (keyValues[i + 1] != null) {
                params.addProperty(keyValues[i], keyValues[i + 1]);
            }
        }
        // Values go in as JSON strings (send(true, "roomT1", "28.6") yields "roomT1":"28.6");
        // withTime false leaves out the time field, which the drop test relies on.
        screen.device.send("comfort/21/state", "{\"id\":\"21\",\"version\":\"1.0\",\"method\":\"post\","
                + (withTime ? "\"time\":1," : "") + "\"params\":" + params + "}");
    }

    @Test
    public void loginRefusesAWrongPasswordThenShowsTheThreePages() {
        screen = new ControlScreen();
        screen.login(OWNER, "wrong");
        // The button is enabled again once the login answer has been handled, so the toast is
        // known to be there.
        await(() -> screen.view(R.id.button_login).isEnabled());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.view(R.id.ll_login).getVisibility());

        screen.loggedIn(OWNER, "123456");
        assertEquals(View.GONE, screen.view(R.id.ll_login).getVisibility());
        // The user id saved here comes from the login answer, not from the typed account.
        assertEquals("11", RuntimeEnvironment.getApplication().getSharedPreferences("controlInfo", Context.MODE_PRIVATE)
                .getString("userId", ""));
        assertEquals("Sunny Garden 3-201", text(home(), R.id.tv_house));
        // Checks layout: the room title must sit below the house row.
        assertTrue(home().findViewById(R.id.tv_title).getTop() >= home().findViewById(R.id.ll_house).getBottom());
        assertEquals("Sunny Garden 3-201", text(screen.rooms().getView(), R.id.tv_house));
        assertTrue(screen.mine() != null);
    }

    @Test
    public void deviceMessagesShowOnTheHomeAndRoomPages() throws Exception {
        screen = new ControlScreen().loggedIn(OWNER, "123456");
        // These first values come from the device's initial state for house 21.
        assertEquals("24℃", text(home(), R.id.tv_temp));
        assertEquals("55%", text(home(), R.id.tv_hum));
        assertEquals("优", text(home(), R.id.tv_room_co2));
        assertEquals("开机", text(home(), R.id.tv_shut_down));
        ListView rooms = screen.rooms().getView().findViewById(R.id.gridView);
        View bedroom = rooms.getAdapter().getView(1, null, rooms);
        assertEquals("Bedroom", text(bedroom, R.id.tv));
        assertEquals("26℃", text(bedroom, R.id.tv_value));
        assertEquals("24", text(bedroom, R.id.tv_temp));

        // roomT1 28.6 shows as 29℃, so the page rounds; the CO2, PM2.5 and power labels change
        // grade with the new values.
        send(true, "roomT1", "28.6", "roomco2", "1500", "roompm25", "160", "onoff", "0");
        await(() -> text(home(), R.id.tv_temp).equals("29℃"));
        assertEquals("良", text(home(), R.id.tv_room_co2));
        assertEquals("差", text(home(), R.id.tv_room_pm));
        assertEquals("关机", text(home(), R.id.tv_shut_down));

        // A room's dial: the device's set point is what commit sends; a shorter mode range keeps + inside.
        View page = screen.rooms().getView().findViewById(R.id.rl_circle);
        ((ListView) screen.rooms().getView().findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        // Opens the bedroom (position 1); setT2 drives the dial's value and roomT2 its temperature
        // text.
        send(true, "setT2", "23", "roomT2", "19");
        await(() -> text(page, R.id.tv_value).equals("23℃") && text(page, R.id.tv_temp).equals("19℃"));
        // Commit sends the shown set point (23) to the device, which the await then reads back
        // from stateOf.
        click(page, R.id.btn_commit);
        await(() -> state("21", "setT2").equals("23") && text(page, R.id.tv_temp).equals("24℃"));
        // Mode 0 and mode 2 each reshape the dial; only the room temperature text is awaited, to
        // know each message landed before tapping +.
        send(true, "mode", "0", "setT2", "30", "roomT2", "20");
        await(() -> text(page, R.id.tv_temp).equals("20℃"));
        send(true, "mode", "2", "setT2", "30", "roomT2", "21");
        await(() -> text(page, R.id.tv_temp).equals("21℃"));
        click(page, R.id.iv_add);
        assertEquals("没法再增加啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesWithoutTimeOrTooShortAreDropped() throws Exception {
        screen = new ControlScreen().loggedIn(OWNER, "123456");
        // The first message has no time field; the second has a different header and params
        // holding only roompm25.
        send(false, "roompm25", "300");
        screen.device.send("comfort/21/state", "{\"id\":\"21\",\"version\":\"1\",\"method\":\"m\",\"time\":1,"
                + "\"params\":{\"roompm25\":300}}");
        // The third is a full message with roomT1 30 and roompm25 removed; once 30℃ shows, the PM
        // grade still matching its initial value proves the two earlier 300 readings were ignored.
        send(true, "roomT1", "30", "roompm25", null);
        await(() -> text(home(), R.id.tv_temp).equals("30℃"));
        assertEquals("优", text(home(), R.id.tv_room_pm));
    }

    @Test
    public void powerOffReachesTheDeviceAndThenModeAndRoomStepsAreRefused() {
        screen = new ControlScreen().loggedIn(OWNER, "123456");
        // Power off needs the confirm dialog; the device then records both onoff 0 and mode 0.
        click(home(), R.id.ll_shut_down);
        confirm();
        await(() -> text(home(), R.id.tv_shut_down).equals("关机") && "0".equals(state("21", "mode")));
        assertEquals("0", state("21", "onoff"));

        // While off, the mode button and a room's + both answer with the same toast instead of
        // acting.
        click(home(), R.id.ll_mode);
        assertEquals("请开机后操作", ShadowToast.getTextOfLatestToast());
        ListView rooms = screen.rooms().getView().findViewById(R.id.gridView);
        click(rooms.getAdapter().getView(0, null, rooms), R.id.iv_add);
        assertEquals("请开机后操作", ShadowToast.getTextOfLatestToast());

        click(home(), R.id.ll_shut_down);
        confirm();
        // Powering on again is checked through XFMS, which the device sets to 1.
        await(() -> text(home(), R.id.tv_shut_down).equals("开机") && "1".equals(state("21", "XFMS")));
    }

    @Test
    public void modeAdvancedAndTimesChangeTheDevice() {
        screen = new ControlScreen().loggedIn(OWNER, "123456");
        click(home(), R.id.ll_mode);
        // dialogOf takes the newest child dialog of the home page; picking ll_zhire changes the
        // mode icon and sets XFMS to 0 on the device.
        click(dialogOf(screen.home()).getView(), R.id.ll_zhire);
        assertEquals("制热模式开启", ShadowToast.getTextOfLatestToast());
        ImageView mode = home().findViewById(R.id.iv_mode);
        await(() -> Shadows.shadowOf(mode.getDrawable()).getCreatedFromResId() == R.mipmap.pic_mode_new_zhire);
        assertEquals("0", state("21", "XFMS"));

        click(home(), R.id.ll_live_home);
        View high = dialogOf(screen.home()).getView();
        // ll_leng starts the value at 20; one + and commit send 21 as ZRLJ.
        click(high, R.id.ll_leng);
        assertEquals("20", text(high, R.id.tv_value));
        click(high, R.id.iv_add);
        click(high, R.id.btn_commit);
        await(() -> state("21", "ZRLJ").equals("21"));

        click(home(), R.id.ll_live_home);
        Fragment highDialog = dialogOf(screen.home());
        // A second opening gives a new dialog fragment, so its view is looked up again.
        high = highDialog.getView();
        ((Switch) high.findViewById(R.id.mSwitch)).setChecked(true);
        click(high, R.id.tv_setting);
        // The times dialog is a child of the dialog just opened, not of the home page.
        View times = dialogOf(highDialog).getView();
        click(times, R.id.tv_time1);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 7 reaches the device zero-padded as BTSJ "07"; LJZDTJ 1 follows from the
        // switch turned on above.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(7);
        confirm();
        click(times, R.id.btn_commit);
        await(() -> state("21", "BTSJ").equals("07") && state("21", "LJZDTJ").equals("1"));

        // Ten + taps run past the limit, so the last one shows the refusal toast; commit then
        // sends QLXF 1 and QLXFSJ 120.
        for (int i = 0; i < 10; i++) {
            click(high, R.id.iv_add);
        }
        assertEquals("不能在增加啦", ShadowToast.getTextOfLatestToast());
        click(high, R.id.btn_commit);
        await(() -> state("21", "QLXF").equals("1") && state("21", "QLXFSJ").equals("120"));
    }

    @Test
    public void roomTemperaturesAndSwitchesReachTheDevice() {
        screen = new ControlScreen().loggedIn(OWNER, "123456");
        click(home(), R.id.tv_setting);
        View set = dialogOf(screen.home()).getView();
        ListView choose = set.findViewById(R.id.lv_room);
        // Choosing room 1 in the settings list and committing sends setT2 21.
        choose.performItemClick(null, 1, 1);
        click(set, R.id.btn_commit);
        await(() -> state("21", "setT2").equals("21"));

        ListView rooms = screen.rooms().getView().findViewById(R.id.gridView);
        View living = rooms.getAdapter().getView(0, null, rooms);
        // Five + taps on the living room overrun its range and end on the refusal toast.
        for (int i = 0; i < 5; i++) {
            click(living, R.id.iv_add);
        }
        assertEquals("没法再增加啦", ShadowToast.getTextOfLatestToast());
        // The adapter builds a fresh row here, yet commit sends 30, so the raised value is held in
        // the adapter's data and not in the old row view.
        click(rooms.getAdapter().getView(0, null, rooms), R.id.btn_commit);
        await(() -> state("21", "setT1").equals("30"));
        Switch system = rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.mSwitch);
        // Marked pressed, as a real touch would leave it, before the click toggles it; the device
        // then records system1 0.
        system.setPressed(true);
        system.performClick();
        await(() -> state("21", "system1").equals("0"));
        await(() -> "30℃".equals(text(rooms.getAdapter().getView(0, null, rooms), R.id.tv_value)));
    }

    @Test
    public void pickingAHouseOrRoomSwitchesBothPages() {
        screen = new ControlScreen().loggedIn(OWNER, "123456");
        click(home(), R.id.tv_title);
        // Tapping the room title shows the room strip on the home page.
        assertEquals(View.VISIBLE, home().findViewById(R.id.recycleViewRoom).getVisibility());
        View rooms = screen.rooms().getView();
        ListView list = rooms.findViewById(R.id.gridView);
        list.performItemClick(null, 1, 1);
        assertEquals("Bedroom", text(rooms, R.id.tv_name));
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.rl_circle).getVisibility());
        click(rooms, R.id.tv_room_list);
        assertEquals(View.VISIBLE, list.getVisibility());

        // Registered before the house switch so it sees the switch event as it is posted.
        SwitchWatch watch = new SwitchWatch(list);
        click(home(), R.id.ll_house);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 1 selects the second house; count 1 shows the rooms list already held that
        // house's single room when the event went out.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        confirm();
        assertEquals(1, watch.count);
        assertEquals("Lake View 5-1102", text(home(), R.id.tv_house));
        assertEquals("Lake View 5-1102", text(rooms, R.id.tv_house));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Study", text(home(), R.id.tv_title));
        assertEquals(1, ((RecyclerView) home().findViewById(R.id.recycleViewRoom)).getAdapter().getItemCount());
        await(() -> text(home(), R.id.tv_temp).equals("24℃"));
        click(home(), R.id.ll_shut_down);
        confirm();
        // Power off now goes to house 22 only; house 21 stays on.
        await(() -> state("22", "onoff").equals("0"));
        assertEquals("1", state("21", "onoff"));

        click(rooms, R.id.ll_house);
        // Switching back from the rooms page posts a second event, so count reads the two rooms of
        // the first house.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(0);
        confirm();
        assertEquals(2, watch.count);
        assertEquals("Living room", text(home(), R.id.tv_title));
        assertEquals(2, ((RecyclerView) home().findViewById(R.id.recycleViewRoom)).getAdapter().getItemCount());
        // The default EventBus lives for the whole JVM, so the watcher must leave it before the
        // next test.
        EventBus.getDefault().unregister(watch);
    }

    /** The rooms page's list count as the house switch is posted, before a message of the new house can refresh it. */
    public static class SwitchWatch {
        private final ListView list;
        /**
         * -1 until a switch event arrives.
         */
        int count = -1;

        SwitchWatch(ListView list) {
            this.list = list;
            EventBus.getDefault().register(this);
        }

        /**
         * EventBus calls this on the main thread, which here means during a looper idle; events
         * whose text does not start with "set" leave count as it was.
         */
        public void onEventMainThread(FirstEvent event) {
            count = event.getMsg().startsWith("set") ? list.getCount() : count;
        }
    }

    /** Leaving the tab before the login or house answers arrive: no answer touches the views left behind. */
    @Test
    public void leavingBeforeTheAnswersArriveIsQuiet() {
        ControlScreen left = new ControlScreen();
        // This account's login answers are still in flight when the tab is removed.
        left.login("13800000004", "123456");
        // commitNow detaches the tab at once, so the answers find it gone; settle then lets them
        // finish before the host is destroyed.
        left.host.get().getSupportFragmentManager().beginTransaction().remove(left.control).commitNow();
        AppTestSupport.settle();
        left.host.pause().stop().destroy();

        screen = new ControlScreen();
        screen.login("13800000004", "123456");
        // The second screen waits until all pages have views, then posts both refresh events and
        // removes the tab while those reloads are pending.
        await(() -> screen.home() != null && screen.home().getView() != null && screen.rooms().getView() != null);
        EventBus.getDefault().post(new FirstEvent("refreshControl")); // the tab and its pages reload their houses
        EventBus.getDefault().post(new FirstEvent("refreshRoom"));
        screen.host.get().getSupportFragmentManager().beginTransaction().remove(screen.control).commitNow();
        // The test passes if none of the late answers throws; tearDown then closes this screen.
        AppTestSupport.settle();
    }

    @Test
    public void airTipsAndTheFeatureGuideShow() {
        screen = new ControlScreen().loggedIn(OWNER, "123456");
        // A nonzero guide1 counter shows the feature guide ran during login.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
                .getInt("guide1", 0) > 0);
        click(home(), R.id.ll_co2);
        // The CO2 dialog prints the device's reading with one decimal.
        assertEquals("室内C02：  650.0 PPM", text(dialogOf(screen.home()).getView(), R.id.tv));
    }

    @Test
    public void theControlTabOfAnAccountWithoutHousesOpensAddingOne() throws Exception {
        // Without ControlScreen, the broker, device and service bindings are set up by hand.
        AppTestSupport.device();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationBar bar = main.get().findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(2);
        // Idling lets the selected tab create its fragment.
        ShadowLooper.idleMainLooper();
        ControlFragment control = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Keeps the last ControlFragment found; if there is none, control stays null and
            // getView below throws.
            control = f instanceof ControlFragment ? (ControlFragment) f : control;
        }
        View tab = control.getView();
        ((TextView) tab.findViewById(R.id.et_username)).setText("13800000004");
        ((TextView) tab.findViewById(R.id.et_password)).setText("123456");
        click(tab, R.id.button_login);
        // An effectively final copy, since control is reassigned in the loop and lambdas can't
        // capture it.
        ControlFragment shown = control;
        await(() -> shown.mineFragment != null && shown.mineFragment.getView() != null);
        bar.selectTab(0);
        // Leaving and reselecting the tab, with no house, starts AddHouseActivity with tag "3".
        bar.selectTab(2);
        await(() -> {
            Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("AddHouseActivity")
                    && "3".equals(next.getStringExtra("tag"));
        });
        AppTestSupport.settle();
        main.pause().stop().destroy();
        // screen is null here, so tearDown does nothing; the static MQTT client is closed and
        // cleared by hand.
        MQTTService.client.disconnect();
        MQTTService.client.unregisterResources();
        MQTTService.client = null;
    }
}
