/*
 * Reply class for parental-lock status that reads its status from "items" rather than
 * "responseItems".
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.ParentalLockStatus;
import com.google.gson.annotations.SerializedName;

public class BaseParentalLockOutput extends BaseOutput{
    @SerializedName("items")
    public ParentalLockStatus status;

    /**
     * Returns a new empty ParentalLockStatus when status is null; the field is public, so callers
     * can also assign it directly.
     */
    public ParentalLockStatus getParentalStatus() {
        return status == null ? new ParentalLockStatus() : status;
    }
}
