/*
 * Wraps the notification category read from responseItems, and getResponse falls back to a new
 * empty instance so callers never receive null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryNotification;
import com.google.gson.annotations.SerializedName;

public class NotificationListOutput extends BaseOutput {

    @SerializedName("responseItems")
    private CategoryNotification response;

    public CategoryNotification getResponse() {
        if (response == null)
            return new CategoryNotification();

        return response;
    }
}
