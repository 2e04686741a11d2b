/*
 * Paged category response that adds a notification container; a missing container yields a new
 * empty NotificationContainer on each call.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class CategoryNotification extends BaseCategory {
    @SerializedName("notification")
    private NotificationContainer container;

    public NotificationContainer getContainer() {
        return container == null ? new NotificationContainer() : container;
    }
}
