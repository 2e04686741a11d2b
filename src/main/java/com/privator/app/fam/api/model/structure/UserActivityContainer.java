/*
 * Wraps the UserActivity object from a JSON reply.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class UserActivityContainer extends BaseStructure {
    @SerializedName("userActivity")
    private UserActivity userActivity;

    public UserActivity getUserActivity() {
        // When the reply has none, a new UserActivity is returned, so all of its flags read false
        // and its numbers read 0.
        return userActivity != null ? userActivity : new UserActivity();
    }
}
