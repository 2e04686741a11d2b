/*
 * Holds a single Aod under "items" (here an object, not an array) and related Aod entries under
 * "suggest". Both getters return new empty objects when Gson left the field null.
 */
package com.privator.app.fam.api.model.structure;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AodDetailsContainer extends BaseStructure {

    @SerializedName("items")
    private Aod details;

    @SerializedName("suggest")
    private ArrayList<Aod> suggestions;

    public Aod getDetails() {
        return (details == null) ? new Aod() : details;
    }

    public ArrayList<Aod> getSuggestions() {
        return (suggestions == null) ? new ArrayList<Aod>() : suggestions;
    }
}
