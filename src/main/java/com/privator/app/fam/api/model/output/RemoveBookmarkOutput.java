/*
 * Holds the Checked status read from responseItems, and getCheckStatus returns a new empty Checked
 * instead of null when the key is missing.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Checked;
import com.google.gson.annotations.SerializedName;

public class RemoveBookmarkOutput extends BaseOutput {

    @SerializedName("responseItems")
    private Checked status;

    public Checked getCheckStatus() {
        if (status == null)
            return new Checked();

        return status;
    }
}
