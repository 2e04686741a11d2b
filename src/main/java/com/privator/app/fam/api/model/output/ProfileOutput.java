/*
 * Wraps the profile read from responseItems, and getProfile returns a new empty Profile when the
 * key is missing, so callers need no null check.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Profile;
import com.google.gson.annotations.SerializedName;

public class ProfileOutput extends BaseOutput {

    @SerializedName("responseItems")
    private Profile profile;

    public Profile getProfile() {
        if (profile != null)
            return profile;
        else
            return new Profile();
    }
}
