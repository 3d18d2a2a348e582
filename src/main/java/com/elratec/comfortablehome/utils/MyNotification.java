package com.elratec.comfortablehome.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elratec.comfortablehome.R;

/**
 * The download notification of the app update: setUpNotification shows it at 0%, the caller then updates
 * builder's progress and text and posts it again through manager under the same id.
 */
public class MyNotification {
    private static final String CHANNEL_ID = "download";

    public NotificationCompat.Builder builder;
    public NotificationManager manager;

    public void setUpNotification(Context context, String name, int id) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("开始下载")
                .setContentTitle(name)
                .setContentText("0%")
                .setProgress(100, 0, false)
                .setOngoing(true);
        manager.notify(id, builder.build());
    }
}
