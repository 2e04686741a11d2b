/*
 * Holds the StartOver object read from responseItems, and getResponse falls back to a new empty
 * StartOver when the key is absent, so callers never see null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.StartOver;
import com.google.gson.annotations.SerializedName;

public class StartOverOutput extends BaseOutput {

    @SerializedName("responseItems")
    private StartOver response;

    public StartOver getResponse() {
        if (response != null)
            return response;
        else
            return new StartOver();
    }
}
