/*
 * Reads the search result categories from responseItems, and getItems returns a new empty list
 * when the array is missing, so callers can loop without a null check.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategorySearch;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchOutput extends BaseOutput {

    @SerializedName("responseItems")
    private ArrayList<CategorySearch> items;

    public ArrayList<CategorySearch> getItems() {
        if (items == null)
            return new ArrayList<CategorySearch>();

        return items;
    }
}
