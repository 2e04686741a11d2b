/*
 * Holds the VOD suggestion container from responseItems in a package-visible field, and
 * getResponse builds an empty container when the key is missing.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.VodSuggestContainer;
import com.google.gson.annotations.SerializedName;

public class VodSuggestionOutput extends BaseOutput {

    @SerializedName("responseItems")
    VodSuggestContainer response;

    public VodSuggestContainer getResponse() {
        if (response == null)
            return new VodSuggestContainer();

        return response;
    }
}
