/*
 * Checks HomeFragment's content as served by the StubServer, its click targets, and MainActivity's
 * floating button. host attaches the fragment to a bare activity after pointing the network at the
 * server, and each test waits with AppTestSupport.waitFor until every field it asserts on has been
 * filled, since each comes from its own answer. pick fills the wheels of the newest picker dialog
 * and confirms it.
 */
package com.elratec.comfortablehome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.elratec.comfortablehome.activity.Advertisment3DetailActivity;
import com.elratec.comfortablehome.imagepicker.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Shows the fragment in a plain activity, as a tab page would, and lets its first load run. */
    public static AppCompatActivity host(Fragment fragment) {
        // Starting the server first makes the fragment's first requests reach it, and turns
        // ButterKnife clicks back on.
        AppTestSupport.server();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches at once, so the fragment's views exist on return while its loads are
        // still pending.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Sets the first wheel of the picker dialog now showing and confirms it. */
    public static void pick(int... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The parent of the first NumberPicker is taken as the wheel row; values[i] goes to its
        // i-th child, so pick(1) sets only the first wheel.
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(dialog.getWindow().getDecorView())).getParent();
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        // Idling after the positive button lets its handler and any request it starts run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v) {
        // Depth-first, returning the first NumberPicker met, or null when the tree has none.
        if (v instanceof NumberPicker) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsTheStandInsDataAndTheCityPicksTheShops() {
        final HomeFragment f = new HomeFragment();
        host(f);
        // Every field here is filled by a different answer, so all must be in before the asserts.
        AppTestSupport.waitFor(() -> f.tvHotName04.getText().length() > 0 && f.tvWorkerName03.getText().length() > 0
                && f.tvReserveShopCount.getText().length() > 0 && f.tvWuhengAdve.getText().length() > 0
                && ((ViewPager) f.banner.getChildAt(0)).getAdapter() != null);

        // The banner's first child is its ViewPager; two pages means two banner entries arrived.
        assertEquals(2, ((ViewPager) f.banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("样板间实景", f.tvWuhengAdve.getText().toString());
        assertEquals("阳光花园 三室两厅", f.tvHotName01.getText().toString());
        assertEquals("翠湖别墅 独栋", f.tvHotName04.getText().toString());
        assertEquals("张设计", f.tvWorkerName02.getText().toString());
        assertEquals("设计师", f.tvWorkerType02.getText().toString());
        assertEquals(4.5f, f.rtNum02.getRating(), 0.01);
        assertEquals("济南", f.tvCityName.getText().toString());
        assertEquals("2", f.tvReserveShopCount.getText().toString());

        // The city row opens a picker; pick(1) chooses the second city, and the shop count is
        // reloaded for it.
        f.llCity.performClick();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        pick(1);
        AppTestSupport.waitFor(() -> f.tvReserveShopCount.getText().toString().equals("1"));
        assertEquals("青岛", f.tvCityName.getText().toString());
    }

    @Test
    public void theFloatingButtonOnTheHomeTabOpensTheExperienceTab() {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.circle_button).performClick();
        // The floating button moves the tab pager to page 1.
        assertEquals(1, main.viewPager.getCurrentItem());
        // Lets MainActivity's requests finish so none answers after the test ends.
        AppTestSupport.settle();
    }

    @Test
    public void hotlineAsksCallPermissionAndAdsAndCasesOpenTheirDetails() {
        final HomeFragment f = new HomeFragment();
        AppCompatActivity activity = host(f);
        ShadowActivity shadow = shadowOf(activity);
        // Waits for banner pages to be instantiated, since page 0 is clicked below.
        AppTestSupport.waitFor(() -> f.tvHotName01.getText().length() > 0 && f.tvWuhengAdve.getText().length() > 0
                && ((ViewPager) f.banner.getChildAt(0)).getChildCount() > 0);

        // The bound views debounce clicks until the main looper runs again.
        activity.findViewById(R.id.iv_call).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The call button asks for CALL_PHONE with request code 10111.
        assertEquals(10111, request.requestCode);
        assertArrayEquals(new String[]{android.Manifest.permission.CALL_PHONE}, request.requestedPermissions);

        ((ViewPager) f.banner.getChildAt(0)).getChildAt(0).performClick();
        Intent ad = shadow.getNextStartedActivity();
        assertEquals(Advertisment3DetailActivity.class.getName(), ad.getComponent().getClassName());
        // The first banner page opens the detail screen with ad id "1".
        assertEquals("1", ad.getStringExtra("advertis_id"));

        f.llWuhengSample.performClick();
        // Re-enables bound-view clicks before the next tap.
        ShadowLooper.idleMainLooper();
        assertEquals("4", shadow.getNextStartedActivity().getStringExtra("advertis_id"));

        f.llAboutWuheng.performClick();
        Intent about = shadow.getNextStartedActivity();
        assertEquals("7", about.getStringExtra("advertis_id"));
        // The about row passes id "7" and a title of its own.
        assertEquals("关于舒适加", about.getStringExtra("title"));

        f.llHot02.performClick();
        Intent pictures = shadow.getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        // A case tile opens the image pager with a one-element array of that case's picture URL.
        assertArrayEquals(new String[]{"http://203.0.113.10:9080/greenhome/upload/case/2.png"},
                pictures.getStringArrayExtra("image_urls"));
    }
}
