/*
 * Holds the RemoveParental status read from responseItems, and getParentalStatus returns a new
 * empty RemoveParental when the key is missing, so callers always get an object.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.RemoveParental;
import com.google.gson.annotations.SerializedName;

public class RemoveParentalLockOutput extends BaseOutput {

    @SerializedName("responseItems")
    private RemoveParental parentalStatus;

    public RemoveParental getParentalStatus() {
        if (parentalStatus == null)
            return new RemoveParental();

        return parentalStatus;
    }
}
