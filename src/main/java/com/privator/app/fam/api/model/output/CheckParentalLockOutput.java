/*
 * Parses a parental-lock check reply, reading "responseItems" into a Checked status.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Checked;
import com.google.gson.annotations.SerializedName;

public class CheckParentalLockOutput extends BaseOutput {
    @SerializedName("responseItems")
    private Checked status;

    /**
     * Returns a new, unstored Checked when status is null, so callers never receive null.
     */
    public Checked getCheckStatus() {
        return status == null ? new Checked() : status;
    }
}
