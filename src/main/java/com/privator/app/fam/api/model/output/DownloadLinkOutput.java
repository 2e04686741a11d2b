/*
 * Keeps the "responseItems" value as an untyped JsonElement and leaves its shape to the caller.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class DownloadLinkOutput extends BaseOutput {

    @SerializedName("responseItems")
    private JsonElement downloadLinkObject;

    /**
     * Returns null when the key was absent.
     */
    public JsonElement getDownloadLinkObject() {
        return downloadLinkObject;
    }
}
