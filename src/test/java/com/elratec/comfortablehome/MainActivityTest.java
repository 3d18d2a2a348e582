/*
 * Drives MainActivity under Robolectric and checks the five tabs of its bottom bar, the pager page
 * that each tap selects, and the login round trips tied to the 我的 tab. Tabs are found by their
 * title text, read from the children of the bar's private tab row through reflection. Activities
 * that Main starts are read back from the shadow's queue of started intents. Login intents are
 * built into real LoginActivity instances, so the tests can see their effect on the MainActivity
 * that is still alive.
 */
package com.elratec.comfortablehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elratec.comfortablehome.activity.LoginActivity;
import com.elratec.comfortablehome.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The returned server is not kept; the tests here rely only on the call having run before
        // any activity is built.
        AppTestSupport.server();
    }

    /** Five tabs; a tap shows its page; 我的 while logged out opens login, and logging in there shows Mine. */
    @Test
    public void tabsShowPagesAndMineAsksForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The middle tab has no title, so titles() yields an empty string for it and the printed
        // list shows ", ," there.
        assertEquals("[首页, 体验, , 商城, 我的]", titles(main).toString());

        // 商城 is the fourth tab, so the pager moves to index 3.
        tab(main, "商城").performClick();
        assertEquals(3, main.viewPager.getCurrentItem());

        // While logged out, 我的 does not switch pages: the bar and pager stay on the previous index
        // 3, and LoginActivity is started instead with extra "a" set to "refreshHome".
        tab(main, "我的").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("refreshHome", intent.getStringExtra("a"));
        assertEquals(3, main.bottomNavigationBar.getCurrentSelectedPosition());
        assertEquals(3, main.viewPager.getCurrentItem());

        // The intent Main sent is fed to a real LoginActivity; the test expects this account and
        // password pair to log in successfully.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // When login finishes, Main has answered "refreshHome" by moving to page 4 without another
        // tap.
        AppTestSupport.waitFor(login::isFinishing);
        assertEquals(4, main.viewPager.getCurrentItem());
    }

    /** A login from another screen (the shop list's 预约) shows the customer's name on 我的. */
    @Test
    public void loginElsewhereShowsTheNameOnMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop keeps the last MineFragment it meets; if there is none, mine stays null and
        // reading tvName below throws.
        MineFragment mine = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? (MineFragment) f : mine;
        }
        // LoginActivity is started here directly rather than through Main, so the name can only
        // reach Mine through whatever login broadcasts.
        Intent intent = new Intent(main, LoginActivity.class).putExtra("a", "reserveShop");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Copied into a local so the lambda can capture it.
        TextView name = mine.tvName;
        AppTestSupport.waitFor(() -> "Li Lei".equals(name.getText().toString()));
    }

    /** 退出登录: confirmed, the login is cleared, Main starts again and 我的 is refused again. */
    @Test
    public void logoutClearsLoginAndReturnsHome() {
        // Customer 1 is logged in before Main is built, so Main starts logged in and is expected
        // to have stored this push alias.
        AppTestSupport.login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("tanyuankj", alias(main));
        tab(main, "我的").performClick();
        assertEquals(4, main.viewPager.getCurrentItem());

        // Idling lets the confirmation dialog appear before its positive button is pressed; the
        // second idle runs the work that the confirmation posts.
        main.findViewById(R.id.btn_exit).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Logout empties both the stored customer id and the push alias.
        assertEquals("", LoginUtils.getCustomerId());
        assertEquals("", alias(main));
        assertTrue(main.isFinishing());
        // the latest first: after Main started again, reLogin1 made this one refuse 我的 and open login
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Queued before the login intent, because it was started first.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The restart also moves the bar's selection back to the first tab.
        assertEquals(0, main.bottomNavigationBar.getCurrentSelectedPosition());
    }

    /**
     * Reads the "alias" key from the "jpush" preferences, or "" when it is absent.
     */
    private static String alias(MainActivity main) {
        return main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", "");
    }

    /**
     * Titles come out in the order the bar lays out its tabs.
     */
    private static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (View v : tabViews(main)) {
            out.add(((TextView) v.findViewById(R.id.fixed_bottom_navigation_title)).getText().toString());
        }
        return out;
    }

    /**
     * Returns the first tab whose title matches exactly; an unknown title fails with an
     * AssertionError that names it.
     */
    private static View tab(MainActivity main, String title) {
        for (View v : tabViews(main)) {
            if (((TextView) v.findViewById(R.id.fixed_bottom_navigation_title)).getText().toString().equals(title)) {
                return v;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The bar's tab views, in the library's tab row (the field MainActivity reaches too). */
    private static List<View> tabViews(MainActivity main) {
        try {
            // getDeclaredField only searches the bar's own runtime class, so the field must be
            // declared there and not inherited.
            java.lang.reflect.Field field = main.bottomNavigationBar.getClass().getDeclaredField("mTabContainer");
            field.setAccessible(true);
            ViewGroup row = (ViewGroup) field.get(main.bottomNavigationBar);
            List<View> out = new ArrayList<>();
            for (int i = 0; i < row.getChildCount(); i++) {
                out.add(row.getChildAt(i));
            }
            return out;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion failures, so a renamed field fails the test
            // instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
