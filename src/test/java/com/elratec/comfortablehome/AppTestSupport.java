package com.elratec.comfortablehome;

import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Shared by the tests: the stand-ins, started once per JVM, and waiting for their answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in server (once) and points the app's network at it. */
    public static StubServer server() {
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), or fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs the stand-in's customer in, as LoginActivity stores it. */
    public static void login(String customerId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("customer_id", customerId).putString("login_type", "normal").commit();
    }
}
