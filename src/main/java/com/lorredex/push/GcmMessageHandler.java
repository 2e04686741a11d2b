/*
 * Receives push messages from the GCM listener service, filters them and turns them into posted
 * Android notifications. onMessageReceived drops messages addressed to another device id, empty
 * ones and ones already delivered or notified. It then wraps the Bundle in a ChabokNotification
 * and schedules a NotificationTask on the shared single-thread scheduler, posting directly if an
 * unexpected error occurs. onEvent is registered on the eventBus in the constructor and
 * unregistered in onDestroy; it handles NotificationEvents and also ends in sendNotification.
 * sendNotification assembles the content intent, channel, icons, colours, actions, media, sound
 * and badge, lets AdpPushClient decline, and posts under an increasing counter id.
 */
package com.lorredex.push;

import ag.b_2;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import dd.d_2;

import e0.i_2;

import core.NotificationEvent;
import core.NotificationTask;
import core.MessageUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.PushConstants;

public class GcmMessageHandler extends GcmListenerService {
    public static final String TAG = GcmMessageHandler.class.getName();
    /**
     * Registered in the constructor so this service receives onEvent calls, and unregistered in
     * onDestroy.
     */
    public d_2 eventBus;
    /**
     * Shared by every instance; with a single thread, scheduled NotificationTasks run one after
     * another, never concurrently.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Incremented before each notify, so successive notifications get the ids 1, 2, 3 and so on
     * instead of replacing each other.
     */
    public static int notificationCounter = 0;

    /**
     * Looks the name up as a drawable in the app's own package. Returns 0 when the name is null,
     * fails the digit check, or no such drawable exists, and callers treat 0 as no icon.
     */
    public static int getDrawableResourceId(String drawableName, Context context) {

        if (drawableName == null) {
            return 0;
        }
        drawableName = drawableName.trim();
        boolean isValidName = drawableName != null && !drawableName.matches("^[0-9]");
        if (!isValidName) {
            return 0;
        }
        Resources resources = context.getResources();
        int icon = 0;
        if (resources != null) {
            String packageName = context.getPackageName();
            if (packageName != null) {
                icon = resources.getIdentifier(drawableName, "drawable", packageName);

            }
        }
        return icon != 0 ? icon : 0;
    }

    /**
     * Opens the same private preferences file that getUnseenBadge reads.
     */
    public static SharedPreferences getPreferences(
            GcmMessageHandler gcmMessageHandler) {
        return gcmMessageHandler.getApplicationContext()
                .getSharedPreferences(
                        PushConstants.SHARED_PREFERENCES_NAME,
                        Context.MODE_PRIVATE);
    }

    /**
     * Copies each Bundle entry into a JSON object. A value that JSONObject.put refuses, such as a
     * NaN double, is dropped silently instead of failing the whole conversion.
     */
    public static String bundleToJson(Bundle extras) {
        JSONObject json = new JSONObject();
        Set<String> keys = extras.keySet();
        for (String key : keys) {
            try {
                json.put(key, extras.get(key));
            } catch (JSONException e) {

            }
        }
        return json.toString();
    }

    public GcmMessageHandler() {
        eventBus = d_2.getDefault();
        eventBus.register(this);

    }

    /**
     * Turns a slash-separated topic into a readable label, with the cases checked in this order.
     * "public/news" gives "news"; a second segment equal to this installation id gives "This
     * Device"; "private/news", or the user id in place of "private", gives "Personal news
     * (private)". Any other topic gives its first segment, and a null topic gives "UNKNOWN".
     * sendNotification also uses the result as the channel id.
     */
    public static String getChannelDisplayName(String topicName) {
        if (topicName == null)
            return "UNKNOWN";
        String[] splitted = topicName.split("/");
        String deviceId = AdpPushClient.get().getInstallationId();
        String userId = AdpPushClient.get().getUserId();
        String label = splitted[0];
        if (splitted.length > 1) {
            if (splitted[0].contentEquals("public")) {
                label = splitted[1];
            } else if (deviceId != null && splitted[1].contentEquals(deviceId)) {
                label = "This Device";
            } else if (splitted[0].contentEquals("private") || (userId != null && splitted[0].contentEquals(userId))) {
                label = "Personal " + splitted[1] + " (private)";
            }
        }
        return label;
    }

    /**
     * Count of unseen notifications kept in shared preferences, 0 if never stored; callers add the
     * message's androidBadge to it.
     */
    public final int getUnseenBadge() {
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences(PushConstants.SHARED_PREFERENCES_NAME,
                        Context.MODE_PRIVATE);
        return preferences.getInt("androidUnseenBadge", 0);
    }

    /**
     * Adds one button per JSON action that has a non-blank id and title, and skips entries missing
     * either. The action id becomes the broadcast Intent action. Every PendingIntent uses request
     * code 12345 with FLAG_UPDATE_CURRENT, so the buttons are told apart only by their Intent
     * action.
     */
    public static void addActions(
            i_2.f_2 builder,
            JSONArray actions, Context context) throws JSONException {
        if (actions == null)
            return;
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            String actionId = action.has("id") ? action.getString("id") : "";
            String title = action.has("title") ? action.getString("title") : "";
            String icon = action.has("icon") ? action.getString("icon") : "";
            if (!title.trim().equals("") && !actionId.trim().equals("")) {
                int smallIcon = getDrawableResourceId(icon, context);
                Intent snoozeIntent = new Intent();
                snoozeIntent.setAction(actionId);

                PendingIntent snoozePendingIntent =
                        PendingIntent.getBroadcast(context, 12345, snoozeIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                builder.addAction(smallIcon, title, snoozePendingIntent);
            }
        }
    }

    public static boolean isHexColor(String color) {

        if (color == null) {
            return false;
        }

        // Accepts only '#' followed by exactly 3 or 6 hex digits, such as "#f0a" or "#FF00AA";
        // callers add the '#' when it is missing.
        Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
        Matcher matcher = pattern.matcher(color);

        return matcher.matches();
    }

    public static Bitmap downloadBitmap(String requestURL) {

        URL url;
        HttpURLConnection connection = null;

        try {
            // Only strings in which this pattern finds a match are fetched. Anything else, or an
            // IOException, yields null, and callers treat null as no image.
            Pattern pattern = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
            Matcher matcher = pattern.matcher(requestURL);

            if ( matcher.find()) {
                url = new URL(requestURL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // Runs on the calling thread, so sendNotification waits here until the image has
                // arrived.
                Bitmap myBitmap = BitmapFactory.decodeStream(connection.getInputStream());
                return myBitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is closed on every path, including after a successful decode.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Builds and posts one notification, with later values winning. The title and text come from
     * the app label, then from the extras (messageId, title, body), then from the attached
     * PushMessage's alert title and text. The channel comes from the topic name, then from the
     * message channel. Any exception is logged and the notification is dropped.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void sendNotification(Context context, Class activityClass, ChabokNotification notification) {
        try {
            PackageInfo packageInfo = null;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
            // The default title is the app's non-localized label, which is null when the label
            // comes from a resource.
            CharSequence title = applicationInfo.nonLocalizedLabel;

            Intent intent;
            if (activityClass != null) {
                intent = new Intent(context, activityClass);
            } else {
                intent = new Intent();
            }
            // CLEAR_TOP removes activities stacked above an existing instance of the target. The
            // CHABOK_NOTIFICATION flag and the handler class name travel with the tap to the
            // opened activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("CHABOK_NOTIFICATION", true);
            if (activityClass != null)
                intent.putExtra("CHABOK_NOTIFICATION_HANDLER", activityClass.getName());
            String messageId = notification.getId();
            String text = null;
            CharSequence channel = "CHABOK_CHANNEL";
            if (notification.getExtras() != null) {
                Log.i(TAG, "Notification Extras " + notification.getExtras());
                intent.putExtras(notification.getExtras());
                if (notification.getExtras().getString("messageId") != null)
                    messageId = notification.getExtras().getString("messageId");
                if (notification.getExtras().getString("title") != null)
                    title = notification.getExtras().getString("title");
                if (notification.getExtras().getString("body") != null)
                    text = notification.getExtras().getString("body");
            }
            if (notification.getTopicName() != null) {
                channel = getChannelDisplayName(notification.getTopicName());
            }
            if (notification.getMessage() != null) {
                channel = getChannelDisplayName(notification.getMessage().getChannel());
                // The message channel is stored as the topic name, so the per-topic notification
                // settings below are looked up by it.
                notification.setTopicName(notification.getMessage().getChannel());
                intent.putExtra("collapse_key", notification.getMessage().getChannel());
                intent.putExtra("messageId", notification.getMessage().getId());
                if (notification.getMessage().getData() != null)
                    intent.putExtra("data", notification.getMessage().getData().toString());
                intent.putExtra("live", notification.getMessage().isLive());
                intent.putExtra("stateful", notification.getMessage().isStateful());
                intent.putExtra("inapp", notification.getMessage().isInApp());
                intent.putExtra("topicName", notification.getMessage().getChannel());
                intent.putExtra("expireAt", notification.getMessage().getExpireAt());
                intent.putExtra("receivedAt", notification.getMessage().getReceivedAt());
                if (notification.getMessage() instanceof PushMessage) {
                    intent.putExtra("title", notification.getMessage().getAlertTitle());
                    intent.putExtra("body", notification.getMessage().getAlertText());
                    text = notification.getMessage().getAlertText();
                    title = notification.getMessage().getAlertTitle();
                }
            }
            if (messageId != null) {
                // Recorded before prepareNotification runs, so it is kept even when that call
                // later declines to post.
                AdpPushClient.get().addNotifiedMessage(messageId);
            }
            PendingIntent pendingIntent;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            i_2.f_2 builder;
            // From Android 8 on, a channel must exist before posting. The display label doubles as
            // the channel id, so topics that map to the same label share one channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channel.toString(), channel, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The request code is the low 28 bits of the current time. Each notification therefore
            // normally gets its own PendingIntent instead of updating the extras of an earlier
            // one.
            pendingIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder = new i_2.f_2(context, channel.toString())
                    .setAutoCancel(true)
                    .setPriority(1)
                    .setTicker(notification.getText())
                    .setContentTitle(title)
                    .setContentText(notification.getText())
                    .setContentIntent(pendingIntent);
            // The content text defaults to the notification's own text. It is replaced by the
            // extras body or the PushMessage alert text only when that text is not blank.
            if (text!=null && !text.toString().trim().isEmpty()) {
                builder.setContentText(text);
            }
            // From Lollipop on, the silhouette icon is used; both icons are defaults that a
            // smallIcon entry below can replace.
            builder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? AdpPushClient.get().getNotificationIconSilhouette() : AdpPushClient.get().getNotificationIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            applicationInfo.icon));
            // -1 means no androidBadge was supplied, which selects the incBadge branch when
            // posting.
            int androidBadge = -1;

            Boolean hasExtra = false;
            JSONObject notif = null;
            // Style options come from the message's notification JSON or, when there is no
            // message, from the extras flattened to JSON. Only the extras path sets hasExtra,
            // which gates actions, media, colour and the large icon.
            if (notification.getMessage() != null) {
                notif = notification.getMessage().getNotification();
            } else if (notification.getExtras() != null) {
                hasExtra = true;
                String s = bundleToJson(notification.getExtras());
                notif = new JSONObject(s);
            }
            if (notif != null) {
                if (notif.has("androidBadge")) {
                    androidBadge = notif.getInt("androidBadge");
                }
                if (notif.has("smallIcon")) {
                    String smallIconValue = notif.getString("smallIcon");
                    if(smallIconValue!=null && smallIconValue.trim()!="") {
                        int smallIcon = getDrawableResourceId(smallIconValue, context);
                        if (smallIcon != 0) {
                            builder.setSmallIcon(smallIcon);
                        }
                    }
                }
                if (notif.has("ledColor")) {
                    String ledColor = notif.getString("ledColor");
                    if(ledColor!=null && ledColor.trim()!="") {
                        // A bare "ff0000" becomes "#ff0000", and values that are still not 3 or 6
                        // hex digits are ignored. The LED blinks 300 ms on and 3000 ms off.
                        String hexColor = (ledColor.startsWith("#") ? "" : "#") + ledColor;
                        if (isHexColor(hexColor)) {
                            builder.setLights(Color.parseColor(hexColor), 300, 3000);
                        }
                    }
                }
            }
            if(notif != null && hasExtra) {
                if(notif.has("actions")){
                    JSONArray actions = null;
                    // Actions may arrive as JSON text inside a string value or already as an
                    // array; both end up as a JSONArray.
                    if(notif.get("actions").getClass() == String.class){
                        String actionArray = notif.getString("actions");
                        actions = new JSONArray(actionArray);
                    }else{
                        actions = notif.getJSONArray("actions");
                    }
                    if(actions!=null)
                        addActions(builder, actions, context);
                }
                if(notif.has("mediaUrl")) {
                    String mediaUrl = notif.getString("mediaUrl");
                    if(mediaUrl!=null && mediaUrl.trim()!=""){
                        // Downloads on this thread. With useAsLargeIcon set, the picture also
                        // becomes the large icon, and a later largeIcon entry overrides that
                        // again.
                        Bitmap bitmap = downloadBitmap(mediaUrl);
                        if(bitmap!=null) {
                            builder.setStyle(new i_2.c_2()
                                    .bigPicture(bitmap));
                            if(notif.has("useAsLargeIcon") && notif.getBoolean("useAsLargeIcon")) {
                                builder.setLargeIcon(bitmap);
                            }
                        }
                    }
                }
                if(notif.has("color")) {
                    String color = notif.getString("color");
                    if(color!=null && color.trim()!=""){
                        String hexColor = (color.startsWith("#")?"":"#") + color;
                        if(isHexColor(hexColor)) {
                            builder.setColor(Color.parseColor(hexColor));
                        }
                    }
                }
                if(notif.has("largeIcon")) {
                    String largeIcon = notif.getString("largeIcon");
                    if(largeIcon!=null && largeIcon.trim()!=""){
                        Bitmap bitmap = downloadBitmap(largeIcon);
                        if(bitmap!=null) {
                            builder.setLargeIcon(bitmap);
                        }
                    }
                }
            }
            HashMap<String, HashMap<String,Object>> notifiSettings = AdpPushClient.get().getNotificationSettings();
            // Per-topic settings override alert and sound. A topic listed without an "alert" entry
            // throws here, and the outer catch logs the error and drops the notification.
            if(notifiSettings!=null && notifiSettings.containsKey(notification.getTopicName())){
                notification.setAlert(
                        Boolean.parseBoolean(notifiSettings.get(notification.getTopicName())
                                .get("alert").toString()));
                if(notifiSettings.get(notification.getTopicName()).get("sound")!=null) {
                    notification.setSound((String) notifiSettings
                            .get(notification.getTopicName()).get("sound"));
                }
            } else if(notifiSettings!=null) {
                String s = "No Notification settings? " + Arrays.toString(notifiSettings.keySet().toArray()) + ", " + notification.getTopicName();
            } else {
                String s = "No Notification settings = null " + notification.getTopicName();
            }
            if(notification.isAlert()) {
                if (notification.getSound() != null) {
                    String sound = notification.getSound();
                    String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(notification.getSound());
                    if(ext!=null && ext!="") {
                        sound = sound.replace("." + ext, "");
                    }
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound));
                } else {
                    builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
                }
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }

            // When prepareNotification returns false, nothing is posted and the badge is left
            // unchanged.
            if(AdpPushClient.get().prepareNotification(notification, builder)) {
                Notification n = builder.build();

                // An explicit androidBadge sets the badge outright. Without one (-1), the badge is
                // incremented only when AdpPushClient reports that the app is in the background.
                if (androidBadge >= 0) {
                    AdpPushClient.get().setBadge(androidBadge);
                    if (AdpPushClient.get().isBadgeEnabled()) {
                        b_2.applyNotification(context, n, AdpPushClient.get().getBadge());
                    }
                } else if (AdpPushClient.get().isBackground()) {
                    AdpPushClient.get().incBadge();
                }
                notificationManager.notify(++notificationCounter, n);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error notifying user ", e);
        }
    }


    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Called through the eventBus for each NotificationEvent. Cancelled events are ignored, and
     * the title falls back from "title" to "messageFrom". The badge is the stored unseen count
     * plus androidBadge: 2 unseen and "3" give 5. A non-numeric androidBadge throws
     * NumberFormatException.
     */
    public void onEvent(NotificationEvent notificationEvent) {
        Log.w(TAG, "Should? Notify GCM message (canNotify,isCanceled): "
                + notificationEvent.isCanNofity() + ","
                + notificationEvent.isCanceled());
        if (notificationEvent.isCanceled())
            return;
        String notificationTitle = null;
        if (notificationEvent.getIntent().getExtras().getString("title") != null)
            notificationTitle = notificationEvent.getIntent().getExtras().getString("title");

        if (notificationTitle == null)
            notificationTitle = notificationEvent.getIntent()
                    .getExtras().getString("messageFrom");

        String messageId = notificationEvent.getIntent().getExtras()
                .getString("messageId");
        String text = notificationEvent.getIntent().getExtras()
                .getString("message");
        int androidBadge = Integer.valueOf(notificationEvent.getIntent().getExtras()
                .getString("androidBadge", "0"));
        int badge = getUnseenBadge() + androidBadge;

        Bundle extras = notificationEvent.getIntent().getExtras();
        ChabokNotification chabokNotification = new ChabokNotification(messageId,
                notificationTitle, text, badge, extras);
        sendNotification(this, notificationEvent.getClient()
                .getActivityClass(), chabokNotification);
    }

    /**
     * Entry point for each incoming push, rejecting in this order: a deviceId for another
     * installation (compared ignoring case), then a message with neither text nor title, then an
     * already delivered messageId. The delivered check is repeated together with hasNotified just
     * before scheduling.
     */
    @Override
    public void onMessageReceived(String s, Bundle bundle) {

        String receivedLog = "@@@@@@@@@@@@@@@@@ Received FCM Notification for " + s + ": " + bundle;
        if(bundle.getString("deviceId")!=null) {
            String deviceId = bundle.getString("deviceId");
            String selfDeviceId = AdpPushClient.get().getInstallationId();
            if(!deviceId.equalsIgnoreCase(selfDeviceId)) {
                String ignoredLog = "Ignoring FCM, unmatched deviceId " + deviceId + " != " + selfDeviceId;
                return;
            }
        }
        String text = bundle.getString("message");
        String title = bundle.getString("title");
        if (text == null || text.equalsIgnoreCase("")) {
            if (title == null || title.equalsIgnoreCase("")) {
                return;
            }
        }
        String messageId = bundle.getString("messageId");
        if (messageId != null && MessageUtils.isDelivered(messageId)) {
            return;
        }
        String ack = bundle.getString("push");
        // Display topic path "app/<appId>/user/<userId>/<collapse_key>" is passed to the
        // NotificationTask, while the notification's own topic name is just the collapse_key.
        String topicNameDisplay = "app/" +AdpPushClient.get().getAppId()
                + "/user/" + AdpPushClient.get().getUserId()
                + "/" + bundle.getString("collapse_key");
        if (null == title) {
            title = bundle.getString("messageFrom");
        }
        ChabokNotification chabokNotification = new ChabokNotification(messageId, title, text,
                Integer.valueOf(bundle.getString("androidBadge", "0")) + getUnseenBadge(), bundle);
        chabokNotification.setTopicName(bundle.getString("collapse_key"));
        try {
            if (messageId != null && (MessageUtils.isDelivered(messageId) || AdpPushClient.hasNotified(messageId))) {
                Log.w(TAG, "Don't notify, messageId already delivered!");
            } else {
                Class clazz = null;
                clazz = AdpPushClient.get().getNotifActivityClass(bundle);
                NotificationTask task = new NotificationTask(this, ack, topicNameDisplay,
                        this, clazz, chabokNotification);
                // With zero delay, the task runs as soon as the single scheduler thread is free,
                // off the calling thread.
                scheduler.schedule(task, 0, TimeUnit.SECONDS);
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "cannot send notification when no subscriber for Intents", e);
        } catch (Exception e) {
            Log.e(TAG, "Error handling GCM ", e);
            sendNotification(this, null, chabokNotification);
        }
    }
}
