/*
 * Wraps one Notification from a JSON reply and never hands back null.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class SimpleNotificationContainer extends BaseStructure {

    @SerializedName("notification")
    private Notification notification;

    public Notification getNotification() {
        // A missing notification comes back as a new empty Notification.
        return notification != null ? notification : new Notification();
    }
}
