/*
 * Runs as a foreground service from onCreate on: it makes sure the notification channel exists,
 * then promotes itself with a low-importance notification titled with the app name. Subclasses
 * inherit all of this unchanged, so each is the same service under another class name. Binding
 * returns a bare Binder that offers no methods.
 */
package com.valvara.quxiaomiao.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.valvara.quxiaomiao.R;

/**
 * Foreground service that MainActivity starts and binds to keep the app alive. It shows a plain
 * notification with the app name as soon as it is created.
 */
public class ForeService extends Service {
    private static final String CHANNEL_ID = "foreground";

    @Override
    public void onCreate() {
        super.onCreate();
        String name = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; below it NotificationCompat ignores the channel
            // id. Every subclass uses the same CHANNEL_ID, so all of them share one channel.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        // One notification id per service class, so the services do not share a notification.
        startForeground(getClass().getName().hashCode(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(name)
                .setContentText(name)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
