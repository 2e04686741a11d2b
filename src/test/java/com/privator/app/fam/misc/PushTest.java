/*
 * Drives the Firebase messaging service with a hand-built push message, reads the notification it
 * posts from the shadow NotificationManager, and replays that notification's saved content intent
 * into the start screen to see which activity it launches next. Both tests go through tapPush,
 * which also checks the notification's title. Each test then checks the launched component and its
 * id extras, once for a single item and once for a category.
 */
package com.privator.app.fam.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.service.MyFirebaseMessagingService;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.activity.VodViewAllActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message becomes a notification whose tap starts the app on the content it names. */
public class PushTest extends BackendTest {

    /** Delivers a push with a notification block and the given data, taps the notification, and returns the screen the start screen opens. */
    private Intent tapPush(String title, String... data) {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", title);
        message.putString("gcm.notification.body", "همین حالا ببینید");
        // Data comes as alternating key and value pairs, so the loop steps by two; an odd count
        // would read past the end of the array on the last key.
        for (int i = 0; i < data.length; i += 2) message.putString(data[i], data[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        // Reads notification id 0. The second tapPush in contentPushOpensItsDetails relies on the
        // newer push taking that id over, because the title check below expects the newer title.
        Notification shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(title, shown.extras.getString(Notification.EXTRA_TITLE));
        // The intent saved in the PendingIntent is what a tap would deliver, so the start screen
        // is built straight from it.
        StartActivity2 start = Robolectric.buildActivity(StartActivity2.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        // The start screen forwards asynchronously, so the test waits until it has recorded a
        // start before taking it.
        idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void contentPushOpensItsDetails() {
        tapPush("فیلم های سینمایی", "contentId", "21", "contentType", "vod", "isCategory", "true", "isSubitem", "false");   // an earlier push
        Intent next = tapPush("فیلم تازه", "contentId", "201", "contentType", "vod", "isCategory", "false", "isSubitem", "false");
        assertEquals(VodDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of matching by chance.
        assertEquals(201, next.getIntExtra("KEY_ITEM_ID", -1));
    }

    @Test
    public void categoryPushOpensTheCategory() {
        // Only this push carries categoryName, which must reach the category screen as
        // CATEGORY_NAME.
        Intent next = tapPush("فیلم های سینمایی", "contentId", "21", "contentType", "vod", "isCategory", "true", "isSubitem", "false", "categoryName", "فیلم سینمایی");
        assertEquals(VodViewAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("CATEGORY_ID", -1));
        assertEquals("فیلم سینمایی", next.getStringExtra("CATEGORY_NAME"));
    }
}
