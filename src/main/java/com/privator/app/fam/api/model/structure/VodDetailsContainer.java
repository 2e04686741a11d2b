/*
 * Details response holding one Vod under the "items" key and suggested Vods under "suggest";
 * missing values give a new empty Vod or list.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VodDetailsContainer extends BaseStructure {
    @SerializedName("items")
    private Vod details;
    @SerializedName("suggest")
    private ArrayList<Vod> suggestions;

    public Vod getDetails() {
        return details == null ? new Vod() : details;
    }

    public ArrayList<Vod> getSuggestions() {
        return suggestions == null ? new ArrayList<>() : suggestions;
    }
}
