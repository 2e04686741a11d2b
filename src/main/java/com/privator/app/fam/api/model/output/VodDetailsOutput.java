/*
 * Wraps the VOD details container read from responseItems, and getResponse builds an empty
 * container when the key is absent, so it never returns null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.VodDetailsContainer;
import com.google.gson.annotations.SerializedName;

public class VodDetailsOutput extends BaseOutput {

    @SerializedName("responseItems")
    private VodDetailsContainer response;

    public VodDetailsContainer getResponse() {
        if (response == null)
            return new VodDetailsContainer();

        return response;
    }
}
