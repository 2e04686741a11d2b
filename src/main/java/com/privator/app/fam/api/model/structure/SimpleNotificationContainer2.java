/*
 * Same JSON wrapper as SimpleNotificationContainer, with an explicit no-arg constructor and the
 * same null fallback.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class SimpleNotificationContainer2 extends BaseStructure {

    @SerializedName("notification")
    private Notification notification;

    public SimpleNotificationContainer2() {
    }

    public Notification getNotification() {
        // Builds a new Notification on each call when the field is absent.
        return notification != null ? notification : new Notification();
    }
}
