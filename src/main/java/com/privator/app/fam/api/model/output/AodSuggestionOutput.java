/*
 * Binds "responseItems" to an AodSuggestContainer. The field is public, so direct reads may see
 * null, while getResponse substitutes an empty container.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.AodSuggestContainer;

import com.google.gson.annotations.SerializedName;

public class AodSuggestionOutput extends BaseOutput {

    @SerializedName("responseItems")
    public AodSuggestContainer response;

    public AodSuggestContainer getResponse() {
        return (response == null) ? new AodSuggestContainer() : response;
    }
}
