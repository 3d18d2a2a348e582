package com.elratec.comfortablehome;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elratec.comfortablehome.fragment.ControlHomeFragment;
import com.elratec.comfortablehome.fragment.ControlMineFragment;
import com.elratec.comfortablehome.fragment.ControlRoomGreenFragment;
import com.elratec.comfortablehome.service.MQTTService;

import static org.junit.Assert.assertTrue;

import org.robolectric.Robolectric;

import stubdevice.AirSystem;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

/** The control tab (ControlFragment) in an activity, as MainActivity holds it, with the broker and device up. */
public final class ControlScreen {
    public final AirSystem device;
    public final ActivityController<AppCompatActivity> host;
    public final ControlFragment control;

    public ControlScreen() {
        device = AppTestSupport.device();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        control = new ControlFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, control).commitNow();
    }

    /** Types the control account into the login form and taps login. */
    public void login(String user, String pwd) {
        ((TextView) view(R.id.et_username)).setText(user);
        ((TextView) view(R.id.et_password)).setText(pwd);
        view(R.id.button_login).performClick();
    }

    /** Logs the owner in and waits for the device's first state on the home page. */
    public ControlScreen loggedIn(String user, String pwd) {
        login(user, pwd);
        await(() -> home() != null && home().getView() != null
                && text(home().getView(), R.id.tv_temp).endsWith("℃") && !text(home().getView(), R.id.tv_temp).startsWith("-"));
        return this;
    }

    /** As AppTestSupport.waitFor, with time for the MQTT round trips of a busy machine (60 s). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    public View view(int id) {
        return control.getView().findViewById(id);
    }

    public ControlHomeFragment home() {
        return control.homeFragment;
    }

    public ControlRoomGreenFragment rooms() {
        return control.roomGreenFragment;
    }

    public ControlMineFragment mine() {
        return control.mineFragment;
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the positive button of the dialog on top. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button ok = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The dialog fragment a page opened last. */
    public static Fragment dialogOf(Fragment page) {
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = page.getChildFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** The first view of that type in the tree. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Ends the screen and its MQTT connection (as the app's process would end), so nothing of it hears the next test. */
    public void close() {
        AppTestSupport.settle();
        host.pause().stop().destroy();
        try {
            MQTTService.client.disconnect();
            MQTTService.client.unregisterResources();
        } catch (Exception ignored) {
            // already gone
        }
        MQTTService.client = null;
    }
}
