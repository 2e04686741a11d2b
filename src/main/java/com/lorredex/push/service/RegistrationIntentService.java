/*
 * Gets or deletes a push token on the service's worker thread, then re-subscribes topics.
 * onHandleIntent asks TokenStore for a token under the sender id from AdpPushClient and the "GCM"
 * scope, and posts it as a TokenEvent. It then calls subscribe for each stored subscription not
 * starting with "private/". subscribe and unsubscribe each start an AsyncTask on the shared thread
 * pool.
 */
package com.lorredex.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorredex.push.AdpPushClient;

import bus.EventPoster;

import event.TokenEvent;

import java.io.IOException;

import instanceid.TokenStore;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    public static void subscribe(final String subject, final Context context) {
        // THREAD_POOL_EXECUTOR lets the subscribe tasks started by the loop below run in parallel
        // instead of queueing serially.
        new SubscribeTask(context, subject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    public static void unsubscribe(final String subject, final Context context) {
        new UnsubscribeTask(context, subject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        TokenStore instance = TokenStore.getInstance(this);

        try {
            // Deletion runs only when the "unregister" extra is true; a null intent or absent
            // extras requests a token instead.
            if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("unregister")) {
                instance.deleteToken(AdpPushClient.get().getSenderId(), "GCM");
            } else {
                final String token = instance.getToken(AdpPushClient.get().getSenderId(), "GCM");
                EventPoster.getDefault().post(new TokenEvent(token));

                for (String s : AdpPushClient.get().getSubscriptions()) {
                    if (!s.startsWith("private/"))
                        subscribe(s, this);
                }
            }
        } catch (IOException tokenError) {
            // If either branch fails, "---" is posted instead of a token, so listeners still
            // receive an event.
            EventPoster.getDefault().post(new TokenEvent("---"));
        }
    }
}
