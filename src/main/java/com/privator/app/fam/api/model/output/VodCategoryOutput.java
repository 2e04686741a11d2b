/*
 * Reads the VOD categories from responseItems on top of the category base output, and getItems
 * returns a new empty list for a missing array, so callers can iterate without a check.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryVod;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VodCategoryOutput extends BaseCategoryOutput {

    @SerializedName("responseItems")
    private ArrayList<CategoryVod> items;

    public ArrayList<CategoryVod> getItems() {
        if (items == null)
            return new ArrayList<CategoryVod>();

        return items;
    }
}
