package com.elratec.comfortablehome;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the context that MyTools, Utils and the services read.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
