package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class YinsiActivityTest {

    @Test
    public void privacyPageShowsTitleAndBackCloses() {
        YinsiActivity activity = Robolectric.buildActivity(YinsiActivity.class).setup().get();

        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(activity.webview);
        assertTrue(activity.webview.getSettings().getJavaScriptEnabled());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appAddressesReachTheStandInAndHttpsFailsFast() throws Exception {
        AppTestSupport.server();

        HttpURLConnection image = (HttpURLConnection)
                new URL("http://203.0.113.10:9080/greenhome/upload/photo/1.png").openConnection();
        assertEquals(200, image.getResponseCode());
        assertEquals("image/png", image.getContentType());

        try {
            new URL("https://api.weixin.qq.com/sns/auth").openConnection().getInputStream();
            fail("an outside HTTPS service must not be reached");
        } catch (IOException expected) {
            // the stand-in refuses the tunnel
        }
    }
}
