/*
 * Response holding only suggested Vods from the "suggest" key, with an empty list when the key is
 * absent.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VodSuggestContainer extends BaseStructure {
    @SerializedName("suggest")
    ArrayList<Vod> suggestions;

    public ArrayList<Vod> getSuggestions() {
        return suggestions == null ? new ArrayList<>() : suggestions;
    }


}
