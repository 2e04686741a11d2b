/*
 * Parses a generic check reply whose "responseItems" object becomes a Checked value.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Checked;
import com.google.gson.annotations.SerializedName;

public class CheckedOutput extends BaseOutput {

    @SerializedName("responseItems")
    private Checked responseItems;

    public Checked getResponse() {
        // Falls back to a fresh empty Checked on each call when the key was absent.
        return responseItems == null ? new Checked() : responseItems;
    }
}
