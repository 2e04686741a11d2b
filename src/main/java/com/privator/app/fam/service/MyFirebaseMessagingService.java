/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens
 * StartActivity2. onMessageReceived collects the routing fields from the data map, using "0" for
 * any missing key. It takes the title, body and image URL from the notification payload when there
 * is one. sendNotification builds the launch intent, downloads the large icon on the calling
 * thread, makes sure the channel exists and posts the notification. onNewToken does nothing beyond
 * the superclass.
 */
package com.privator.app.fam.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.privator.app.fam.Mipmaps;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Blocking download on the calling thread. It returns null on an IOException, and
     * BitmapFactory also returns null for data it cannot decode. Try-with-resources closes the
     * stream.
     */
    private Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one PendingIntent,
     * and the newest message's extras replace earlier ones. FLAG_ONE_SHOT lets that intent fire
     * only once.
     */
    private void sendNotification(String messageBody, String messageTitle, String contentId, String contentType, String click_action, String isCategory, String isSubItem, String categoryName, String notificationImage) {
        // Create an intent to open StartActivity2 directly
        Intent intent = new Intent(this, StartActivity2.class);
        // The routing fields travel as strings under the keys used here, with "0" when the message
        // did not carry them.
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isCategory", isCategory);
        intent.putExtra("isSubItem", isSubItem);
        intent.putExtra("categoryName", categoryName);
        // Clear StartActivity2 if it's already in the back stack
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Create a PendingIntent to handle the notification tap action
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Set notification sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id here must match the channel created below. PRIORITY_HIGH governs on
        // versions before Android 8.0, and the channel's importance governs from 8.0 on.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fam_notifications_channel")
                .setSmallIcon(Mipmaps.appIcon)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // The image is fetched only when the payload named one, and a failed download just leaves
        // the notification without a large icon.
        if (notificationImage != null) {
            Bitmap largeIcon = getBitmapFromUrl(notificationImage);
            if (largeIcon != null) {
                notificationBuilder.setLargeIcon(largeIcon);
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create a NotificationChannel for Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists under the same id does not change it, so
            // calling this for every message is harmless.
            NotificationChannel channel = new NotificationChannel(
                    "fam_notifications_channel",
                    "Fam Notifications",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new notification replace the one shown before.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Defaults used when the data map lacks a key.
        String contentId = "0";
        String contentType = "0";
        String click_action = "0";
        String isCategory = "0";
        String isSubItem = "0";
        String categoryName = "0";
        if (remoteMessage.getData().containsKey("contentId")) {
            contentId = remoteMessage.getData().get("contentId");
        }

        if (remoteMessage.getData().containsKey("contentType")) {
            contentType = remoteMessage.getData().get("contentType");
        }

        if (remoteMessage.getData().containsKey("click_action")) {
            click_action = remoteMessage.getData().get("click_action");
        }

        if (remoteMessage.getData().containsKey("isCategory")) {
            isCategory = remoteMessage.getData().get("isCategory");
        }

        // Reads the data key "isSubitem" with a lowercase i, but forwards it under the extra name
        // "isSubItem".
        if (remoteMessage.getData().containsKey("isSubitem")) {
            isSubItem = remoteMessage.getData().get("isSubitem");
        }
        if (remoteMessage.getData().containsKey("categoryName")) {
            categoryName = remoteMessage.getData().get("categoryName");
        }
        // The fallback title applies only when there is no notification payload. If there is a
        // payload, getTitle() is used as is, even when null.
        String messageTitle = "New Notification";
        String messageBody = "";
        String notificationImage = null;

        if (remoteMessage.getNotification() != null) {
            messageTitle = remoteMessage.getNotification().getTitle();
            messageBody = remoteMessage.getNotification().getBody();
            if (remoteMessage.getNotification().getImageUrl() != null) {
                notificationImage = remoteMessage.getNotification().getImageUrl().toString();
            }
        }
        sendNotification(messageBody, messageTitle, contentId, contentType, click_action, isCategory, isSubItem, categoryName, notificationImage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Only defers to the superclass; the token is not stored or sent anywhere here.
        super.onNewToken(token);
    }
}
