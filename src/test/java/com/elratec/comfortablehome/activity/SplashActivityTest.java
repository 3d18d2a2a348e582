/*
 * Robolectric tests for the splash screen: routing by the stored login type, the version check
 * with its update dialog, download and permission handling, and how failures still lead into the
 * app. setUp keeps a string copy of the server's shell/app_version object; tearDown restores the
 * two keys tests change and puts the object back, because one test removes it. next polls until
 * the splash starts its next screen, moving the main-looper clock ahead half a second at a time.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.MainActivity;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.dialogfragment.UpdateDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The live object in the shared server data; tests edit it in place.
     */
    private JsonObject version;
    /**
     * A snapshot taken as text, because version itself changes during the test.
     */
    private String saved;

    @Before
    public void setUp() {
        version = AppTestSupport.server().data.getAsJsonObject("shell").getAsJsonObject("app_version");
        saved = version.toString();
    }

    @After
    public void tearDown() {
        // Each key is restored from a fresh parse of the snapshot; only APP_VERSION and url are
        // changed by the tests.
        for (String key : new String[]{"APP_VERSION", "url"}) {
            version.add(key, com.google.gson.JsonParser.parseString(saved).getAsJsonObject().get(key));
        }
        // Re-adding covers updateRefusals, which removes app_version from the server data.
        AppTestSupport.server().data.getAsJsonObject("shell").add("app_version", version);
    }

    private static void loginType(String type) {
        // An empty type stands for logged out, with an empty customer_id; any other type is stored
        // with customer "1". commit writes synchronously, so the splash reads the values at
        // create.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("customer_id", type.isEmpty() ? "" : "1").putString("login_type", type).commit();
    }

    /** Runs the splash until it starts its next screen, and returns that screen's class name. */
    private static String next(SplashActivity splash) {
        AppTestSupport.waitFor(() -> {
            // the splash waits as long as the version request took, at most 3 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the queue after peekNextStartedActivity
        // has seen it.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** "", normal, qq and wb open Main; wx checks its token (WeChat fails fast here) and opens Main; others Login. */
    @Test
    public void startRoutesByLoginType() {
        for (String type : new String[]{"", "normal", "qq", "wb", "wx", "phone"}) {
            loginType(type);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The type is the assertion message, so a failure names the login type that routed
            // wrongly.
            assertEquals(type, type.equals("phone") ? LoginActivity.class.getName() : MainActivity.class.getName(),
                    next(splash));
        }
    }

    /** wx whose stored tokens can't be read (none, an error answer, a row without tokens) still opens Main. */
    @Test
    public void wxWithoutUsableTokensLeavesTheSplash() {
        JsonArray auths = AppTestSupport.server().table("shell", "auths");
        JsonObject bound = new JsonObject(); // as binding_third stores it
        bound.addProperty("customer_id", "7");
        bound.addProperty("third_type", "wx");
        bound.addProperty("third_key", "wx-openid-7");
        JsonObject broken = new JsonObject(); // the stand-in answers 500
        broken.addProperty("customer_id", "8");
        auths.add(bound);
        auths.add(broken);
        // The added rows are removed in finally so other tests that read the shared auths table do
        // not see them.
        try {
            for (String customer : new String[]{"9", "7", "8"}) {
                RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                        .putString("customer_id", customer).putString("login_type", "wx").commit();
                assertEquals(customer, MainActivity.class.getName(),
                        next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
            }
        } finally {
            auths.remove(bound);
            auths.remove(broken);
        }
    }

    /** An update dialog without a tag: 确定 reports no update. */
    @Test
    public void updateDialogWithoutTag() {
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString("a", "1.0");
        dialog.setArguments(args);
        // A one-slot array lets the lambda store the answer. It stays null if the listener is
        // never called, so FALSE shows that the call happened and passed false.
        Boolean[] answer = new Boolean[1];
        dialog.setOnDialogListener(cancel -> answer[0] = cancel);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView() is non-null on the next line.
        splash.getSupportFragmentManager().beginTransaction().add(dialog, "").commitNow();
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(Boolean.FALSE, answer[0]);
    }

    /** An interrupted permission request (empty arrays) counts as refused. */
    @Test
    public void interruptedPermissionRequestIsRefused() {
        Camera camera = Robolectric.buildActivity(Camera.class).setup().get();
        // Request code 100 with empty arrays, as when a permission request is interrupted; the
        // activity finishes.
        camera.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertTrue(camera.isFinishing());
    }

    /**
     * A concrete subclass with a no-op doPhoto, so the base's permission handling can run as an
     * activity.
     */
    public static class Camera extends com.elratec.comfortablehome.base.BasePermissionActivity {
        @Override
        protected void doPhoto() {
        }
    }

    /** A newer version: the dialog, 确定, the storage permission, the download, a foreign signature refused. */
    @Test
    public void updateDownloadsAndRefusesForeignSignature() {
        // A newer version on the server and mounted storage make the splash take the download
        // path.
        version.addProperty("APP_VERSION", "2");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitFor(() -> dialog(splash) != null);
        assertEquals("1.0", ((TextView) dialog(splash).getView().findViewById(R.id.tv_content)).getText().toString());

        dialog(splash).getView().findViewById(R.id.btn_ok).performClick();
        // Robolectric records the permission request as a started activity with this action. It
        // does not answer the request, so the test grants the permission and calls
        // onRequestPermissionsResult with code 100 itself.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The download ran to 100%, yet the file is not left on storage and the failure toast
        // shows, so a refused download still enters the app.
        assertEquals(MainActivity.class.getName(), next(splash));
        NumberProgressBar bar = splash.findViewById(R.id.number_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(100, bar.getProgress());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "android_suguo_2.apk").exists());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    /** No dialog for the same version, a "null" url or an error answer; closing the dialog enters the app. */
    @Test
    public void updateRefusals() {
        // The server version as set up matches the app's, so no dialog appears.
        SplashActivity same = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(same));
        assertNull(dialog(same));

        version.addProperty("APP_VERSION", "2");
        // The literal string "null" as url counts as no url.
        version.addProperty("url", "null");
        SplashActivity noUrl = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(noUrl));
        assertNull(dialog(noUrl));

        version.addProperty("url", "http://203.0.113.10:9080/download/android_suguo.apk");
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitFor(() -> dialog(closed) != null);
        // Closing the dialog enters the app without asking for storage permission.
        dialog(closed).getView().findViewById(R.id.ll_close).performClick();
        assertEquals(MainActivity.class.getName(), next(closed));
        assertNull(shadowOf(closed).getLastRequestedPermission());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // 确定 without storage
        SplashActivity noStorage = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitFor(() -> dialog(noStorage) != null);
        dialog(noStorage).getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class.getName(), next(noStorage));

        AppTestSupport.server().data.getAsJsonObject("shell").remove("app_version"); // the stand-in answers 500
        SplashActivity error = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(error));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first update dialog whose view exists, that is, one already shown, or null. This
     * serves both for waiting on it and for asserting that it is absent.
     */
    private static UpdateDialogFragment dialog(SplashActivity splash) {
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialogFragment && f.getView() != null) {
                return (UpdateDialogFragment) f;
            }
        }
        return null;
    }
}
