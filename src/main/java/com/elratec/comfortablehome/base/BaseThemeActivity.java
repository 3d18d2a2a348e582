/*
 * Base activity that turns the status bar icons dark on each screen it creates. It picks one of
 * three paths: a MIUI window flag, a Meizu layout flag, or the Android 6.0 light-status-bar flag.
 * A static block decides once per process whether the MIUI path applies. getStatusBarLightMode
 * picks the path and already applies the Meizu and Android 6.0 changes while probing;
 * setStatusBarDarkMode then applies the chosen path again. All vendor access goes through
 * reflection, and any reflection failure is printed and leaves the bar as it was.
 */
package com.elratec.comfortablehome.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elratec.comfortablehome.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseThemeActivity extends BaseCompatActivity{

    private static boolean isMiUi;
    static {
        // Reads a system property through the hidden SystemProperties class. The name is compared
        // as text, so "V8" passes against "V6", and from Android N on the MIUI path is off. Any
        // exception leaves isMiUi at its default false.
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", String.class);
            String name = (String) getMethod.invoke(classType, "ro.miui.ui.version.name");
            isMiUi = name.compareTo("V6") >= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets the dark status bar on create without calling it itself.
        setStatusBarDarkMode();
    }


    /**
     * 设置 MIUI 系统状态栏的 MIUIV6 模式（深色模式）。
     */
    @SuppressLint("PrivateApi")
    private void setMIUIStatusBarDarkMode() {
        if (isMiUi) {
            Class<? extends Window> clazz = getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag value is read from the vendor class and passed as both value and mask,
                // which sets just that bit.
                int darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                setExtraFlags.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置 MeiZu 系统状态栏的深色模式。
     */
    public static boolean setMeiZuDarkMode(Window window, boolean darkMode) {
        // Returns false without changes on Android N and above or with a null window, and true
        // only when every reflection step succeeded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return false;
        }
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    // Example: with a bit of 0x200 and a value of 0, dark mode gives 0x200;
                    // turning dark mode off clears only that bit.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取 MIUI, Flyme 或原生 Android 下状态栏是否可以将字体变色。
     */
    @SuppressLint("InlinedApi")
    private @IntRange(from = 0, to = 3) int getStatusBarLightMode() {
        // Returns 0 below KitKat or when no path fits, 1 for MIUI, 2 when the Meizu call succeeds
        // and 3 on Android 6.0 and above. The order of checks means MIUI wins over Meizu.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isMiUi) {
                result = 1;
            } else if (setMeiZuDarkMode(getWindow(), true)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LIGHT_STATUS_BAR asks for dark status bar icons; LAYOUT_FULLSCREEN lets content
                // lay out under the status bar.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = 3;
            }
        }
        return result;
    }

    /**
     * 兼容 MIUI, Flyme 或原生 Android，设置状态栏深色模式。
     * MIUI 6+，粗暴判断
     * Android 6.0+（将状态栏文字颜色设置成深色）
     */
    @SuppressLint("InlinedApi")
    protected void setStatusBarDarkMode() {
        int mode = getStatusBarLightMode();
        if (mode == 1) {
            setMIUIStatusBarDarkMode();
        } else if (mode == 2) {
            setMeiZuDarkMode(getWindow(), true);
        } else if (mode == 3) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void close(View view) {
        // Opens the main screen without calling finish on this one.
        startActivity(new Intent(this,MainActivity.class));
    }
}
