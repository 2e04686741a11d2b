package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.AodSuggestContainer;

import json.JsonField;

public class AodSuggestionOutput extends BaseOutput {

    @JsonField("responseItems")
    public AodSuggestContainer response;

    /**
     * The field is public, so reading it directly skips this null fallback.
     */
    public AodSuggestContainer getResponse() {
        return (response == null) ? new AodSuggestContainer() : response;
    }
}
