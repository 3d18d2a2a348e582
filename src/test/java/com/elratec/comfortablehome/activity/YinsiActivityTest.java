/*
 * Checks that the privacy page shows its title, that JavaScript is off in its WebView and in
 * NewsActivity's, and that the toolbar's back button finishes the page.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.elratec.comfortablehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YinsiActivityTest {

    @Test
    public void privacyPageShowsTitleAndBackCloses() {
        YinsiActivity activity = Robolectric.buildActivity(YinsiActivity.class).setup().get();

        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(activity.webview);
        assertFalse(activity.webview.getSettings().getJavaScriptEnabled());
        assertFalse(Robolectric.buildActivity(NewsActivity.class).setup().get().webview.getSettings().getJavaScriptEnabled());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Takes the toolbar's last child as the back button; this depends on the order in which
        // the toolbar adds its children.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }
}
