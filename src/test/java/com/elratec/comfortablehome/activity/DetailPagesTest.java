/*
 * Tests three detail screens started by intent extras. The ad detail page loads its text from the
 * stub server by id and shows a toast for an unknown id. The web page loads the URL it is given,
 * and the image pager opens at the index it is given, with a one-based counter.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.imagepicker.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    /**
     * Calls server() before every build; the id and title travel as extras "advertis_id" and
     * "title".
     */
    private static Advertisment3DetailActivity adve(String id, String title) {
        AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Advertisment3DetailActivity.class);
        intent.putExtra("advertis_id", id);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(Advertisment3DetailActivity.class, intent).setup().get();
    }

    @Test
    public void adDetailShowsTheServersTitleAndContent() {
        final Advertisment3DetailActivity activity = adve("7", "关于舒适加");
        final TextView content = activity.findViewById(R.id.tv_content);
        AppTestSupport.waitFor(() -> content.getText().length() > 0);
        // The toolbar and the heading both show the same title.
        assertEquals("关于舒适加", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("关于舒适加", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("舒适加专注家庭舒适系统的设计、安装与服务。", content.getText().toString());

        // No ad has this id, so the page answers with a toast.
        adve("99", "x");
        AppTestSupport.waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void webPageAndImagePagerOpenAsAsked() {
        AppTestSupport.server();
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        web.putExtra("title", "提示");
        web.putExtra("url", "http://203.0.113.10:9080/greenhome/page.html");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals("提示", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // The web view loads the "url" extra unchanged.
        assertEquals("http://203.0.113.10:9080/greenhome/page.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent images = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        images.putExtra("image_urls", new String[]{"http://203.0.113.10:9080/greenhome/a.png",
                "http://203.0.113.10:9080/greenhome/b.png", "http://203.0.113.10:9080/greenhome/c.png"});
        // Index 1 opens the second image; the counter shows the position plus one over the three
        // URLs, "2/3".
        images.putExtra("image_index", 1);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, images).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
    }
}
