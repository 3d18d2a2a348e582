package com.elratec.comfortablehome.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elratec.comfortablehome.MyApplication;

/**
 * The customer's login, kept in the prefs file "login" (customer_id, login_type) that logout clears.
 */
public class LoginUtils {

    public static String getCustomerId() {
        return MyTools.getCustomerId();
    }

    /** "" when nobody logged in, else normal, wx, qq or wb. */
    public static String getLoginType() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        return preferences.getString("login_type", "");
    }
}
