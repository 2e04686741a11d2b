/*
 * Binds the "suggest" array to a public list; getSuggestions replaces a null field with a new
 * empty list.
 */
package com.privator.app.fam.api.model.structure;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AodSuggestContainer extends BaseStructure {

    @SerializedName("suggest")
    public ArrayList<Aod> suggestions;

    public ArrayList<Aod> getSuggestions() {
        return (suggestions == null) ? new ArrayList<Aod>() : suggestions;
    }
}
