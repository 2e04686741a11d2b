/*
 * Wraps the "responseItems" object; getResponse returns a new empty AodDetailsContainer when it is
 * missing, so callers never receive null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.AodDetailsContainer;

import com.google.gson.annotations.SerializedName;

public class AodDetailsOutput extends BaseOutput {

    @SerializedName("responseItems")
    private AodDetailsContainer response;

    public AodDetailsContainer getResponse() {
        return (response == null) ? new AodDetailsContainer() : response;
    }
}
