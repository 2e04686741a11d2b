/*
 * Wraps a category's favorite items. A missing items array yields a new empty list that is not
 * stored in the field.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteListContainer extends BaseCategory {

    @SerializedName("items")
    private ArrayList<FavoriteItem> favorites;

    public ArrayList<FavoriteItem> getFavorites() {
        return favorites == null ? new ArrayList<>() : favorites;
    }

}
