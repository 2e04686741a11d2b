/*
 * Parses a favourite or like reply, reading "responseItems" into a Checked status.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Checked;
import com.google.gson.annotations.SerializedName;

public class AddFavoriteLikeOutput extends BaseOutput {
    @SerializedName("responseItems")
    private Checked status;

    /**
     * Returns a fresh, unstored Checked when the key was absent, so edits to it are lost.
     */
    public Checked getCheckStatus() {
        return status == null ? new Checked() : status;
    }
}
