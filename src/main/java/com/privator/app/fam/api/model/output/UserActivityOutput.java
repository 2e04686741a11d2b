/*
 * Keeps the user activity container from responseItems, and getResponse returns a freshly built
 * empty container whenever that key is missing, so the result is never null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.UserActivityContainer;
import com.google.gson.annotations.SerializedName;

public class UserActivityOutput extends BaseOutput {

    @SerializedName("responseItems")
    private UserActivityContainer response;

    public UserActivityContainer getResponse() {
        if (response != null)
            return response;
        else
            return new UserActivityContainer();
    }
}
