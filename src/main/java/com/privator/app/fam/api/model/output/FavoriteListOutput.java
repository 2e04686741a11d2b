/*
 * Parses a reply whose "responseItems" array becomes a list of FavoriteListContainer entries.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.FavoriteListContainer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteListOutput extends BaseOutput {
    @SerializedName("responseItems")
    private ArrayList<FavoriteListContainer> respones;

    public ArrayList<FavoriteListContainer> getResponse() {
        // Returns a fresh, unstored empty list on each call when respones is null, so callers can
        // iterate without a null check.
        return respones == null ? new ArrayList<FavoriteListContainer>() : respones;
    }
}
