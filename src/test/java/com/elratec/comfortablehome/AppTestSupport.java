package com.elratec.comfortablehome;

import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elratec.comfortablehome.service.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.elratec.comfortablehome.utils.RetrofitManager;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubdevice.AirSystem;
import stubserver.StubServer;

/** Shared by the tests: the stand-ins, started once per JVM, and waiting for their answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in server (once) and points the app's network at it. */
    public static StubServer server() {
        clicksEnabled();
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

    /**
     * ButterKnife turns clicks off until the main looper runs its re-enabling task; a test that ends right after a
     * click leaves them off for the next test (Robolectric drops the task), so each test starts with them on.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the requests a screen has in flight answer on the main looper, before a test closes the screen. */
    public static void settle() {
        try {
            Field field = RetrofitManager.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            final Dispatcher http = ((OkHttpClient) ((Retrofit) field.get(RetrofitManager.getInstance())).callFactory())
                    .dispatcher();
            Callable<Boolean> idle = () -> http.runningCallsCount() + http.queuedCallsCount() == 0;
            do {
                waitFor(idle);
            } while (!idle.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the stand-in's customer in, as LoginActivity stores it. */
    public static void login(String customerId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("customer_id", customerId).putString("login_type", "normal").commit();
    }

    /**
     * Starts the MQTT broker and the stand-in air system (once; its state is reset each call), points MQTTService
     * at the broker, and does Android's part of binding: Paho's MqttService is bound as is, MQTTService is created when first bound.
     */
    public static AirSystem device() {
        AirSystem device = AirSystem.start(server());
        device.reset();
        System.setProperty("mqtt.broker", device.uri);
        Application app = RuntimeEnvironment.getApplication();
        MqttService paho = Robolectric.setupService(MqttService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MqttService.class),
                new ComponentName(app, MqttService.class), paho.onBind(new Intent()));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MQTTService.class),
                new ComponentName(app, MQTTService.class), new MQTTService().new CustomBinder() {
                    private MQTTService service;

                    @Override
                    public MQTTService getService() {
                        if (service == null) {
                            service = Robolectric.setupService(MQTTService.class);
                        }
                        return service;
                    }
                });
        return device;
    }
}
