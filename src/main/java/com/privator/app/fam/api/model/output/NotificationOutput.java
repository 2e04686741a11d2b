/*
 * Carries the notification container from responseItems through getResult, which builds an empty
 * container when the response has none, so it never returns null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.SimpleNotificationContainer;
import com.google.gson.annotations.SerializedName;

public class NotificationOutput extends BaseOutput {

    @SerializedName("responseItems")
    private SimpleNotificationContainer notification;

    public SimpleNotificationContainer getResult() {
        if (notification == null)
            return new SimpleNotificationContainer();

        return notification;
    }
}
