/*
 * Runs as a started, unbound service that promotes itself to the foreground as soon as it is
 * created, on Android 8.0 (API 26) and later. It registers a notification channel with
 * IMPORTANCE_NONE and posts a minimum-priority notification under id 101. On older versions it
 * stays an ordinary background service.
 */
package com.privator.app.fam.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.privator.app.fam.R;

public class BaseForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent)
    {
       // Returning null means clients cannot bind, so the service can only be used through start
       // requests.
       return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "my_service";
            String channelName = "My Background Service";
            // IMPORTANCE_NONE together with PRIORITY_MIN keeps the required foreground
            // notification low-key.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE).setSmallIcon(R.mipmap.ic_launcher).setPriority(NotificationCompat.PRIORITY_MIN);
            // The notification must be built on an existing channel, which is why the channel is
            // registered first.
            startForeground(101, notificationBuilder.build());
        }
    }
}
