package com.elratec.comfortablehome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.elratec.comfortablehome.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Shop test state on the stand-in (shared by every test of the JVM): fresh rows per test, and lookups. */
final class ShopFixtures {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private ShopFixtures() {
    }

    /** A copy of seed order seedSn under a new number, for one test; returns the new order_sn. */
    static String order(String seedSn) {
        StubServer s = AppTestSupport.server();
        synchronized (s) {
            JsonObject o = find(seed("orders"), "order_sn", seedSn).deepCopy();
            String id = s.nextId();
            o.addProperty("order_id", id);
            o.addProperty("order_sn", "SN" + id);
            s.table("shop", "orders").add(o);
            return "SN" + id;
        }
    }

    /** Puts the seed cart back. */
    static void resetCart() {
        StubServer s = AppTestSupport.server();
        synchronized (s) {
            JsonArray cart = s.table("shop", "cart");
            while (cart.size() > 0) {
                cart.remove(0);
            }
            cart.addAll(seed("cart").deepCopy());
        }
    }

    static JsonObject row(String table, String key, String value) {
        return find(AppTestSupport.server().table("shop", table), key, value);
    }

    static void logout() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Starts a screen as the app does (created, started, resumed); finish() destroys it after the test. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Destroys the screens the test started, so none stays subscribed to the shared EventBus, and
     * runs the main looper, which lets ButterKnife's click debouncing take clicks again.
     */
    static void finish() {
        AppTestSupport.settle();
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        started.clear();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks and runs the main looper, which also lets ButterKnife's debouncing take the next click. */
    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the latest AlertDialog. */
    static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray seed(String table) {
        try {
            String text = new String(Files.readAllBytes(new File(System.getProperty("stubserver.data",
                    "stubs/server/data.json")).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("shop").getAsJsonArray(table);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
