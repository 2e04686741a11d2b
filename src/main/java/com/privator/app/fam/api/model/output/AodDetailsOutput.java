package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.AodDetailsContainer;

import json.JsonField;

public class AodDetailsOutput extends BaseOutput {

    @JsonField("responseItems")
    private AodDetailsContainer response;

    /**
     * Never returns null. A missing response yields a new empty container on every call.
     */
    public AodDetailsContainer getResponse() {
        return (response == null) ? new AodDetailsContainer() : response;
    }
}
