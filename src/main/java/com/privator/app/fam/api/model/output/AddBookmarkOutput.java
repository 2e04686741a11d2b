/*
 * Parses a bookmark reply whose "responseItems" object becomes a Checked status.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Checked;
import com.google.gson.annotations.SerializedName;

public class AddBookmarkOutput extends BaseOutput {
    @SerializedName("responseItems")
    private Checked status;

    /**
     * Never returns null: a missing status yields a new empty Checked on each call, and that
     * object is not stored.
     */
    public Checked getCheckStatus() {
        return status == null ? new Checked() : status;
    }
}
