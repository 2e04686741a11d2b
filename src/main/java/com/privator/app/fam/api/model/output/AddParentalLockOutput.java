/*
 * Parses a parental-lock add reply, reading the "responseItems" object into an AddParental value.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.AddParental;
import com.google.gson.annotations.SerializedName;

public class AddParentalLockOutput extends BaseOutput {
    @SerializedName("responseItems")
    private AddParental parentalStatus;

    /**
     * Falls back to a new empty AddParental on each call when parentalStatus is null.
     */
    public AddParental getParentalStatus() {
        return parentalStatus == null ? new AddParental() : parentalStatus;
    }
}
