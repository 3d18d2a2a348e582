package com.elratec.comfortablehome;

import static com.elratec.comfortablehome.ControlScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {
    private ControlScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void loginRefusesAWrongPasswordThenShowsTheThreePages() {
        screen = new ControlScreen();
        screen.login("13800000001", "wrong");
        ControlScreen.await(() -> screen.view(R.id.button_login).isEnabled());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.view(R.id.ll_login).getVisibility());

        screen.loggedIn("13800000001", "123456");
        assertEquals(View.GONE, screen.view(R.id.ll_login).getVisibility());
        assertEquals("11", RuntimeEnvironment.getApplication().getSharedPreferences("controlInfo", Context.MODE_PRIVATE)
                .getString("userId", ""));
        assertEquals("Sunny Garden 3-201", text(screen.home().getView(), R.id.tv_house));
        assertEquals("Sunny Garden 3-201", text(screen.rooms().getView(), R.id.tv_house));
        assertTrue(screen.mine() != null);
    }
}
