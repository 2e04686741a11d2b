/*
 * Reads the responseItems array of news categories on top of the category base output. getItems
 * hands back a new empty list when the array is missing, so callers can iterate without a null
 * check.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryNews;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsCategoryOutput extends BaseCategoryOutput {

    @SerializedName("responseItems")
    private ArrayList<CategoryNews> items;

    public ArrayList<CategoryNews> getItems() {
        if (items == null)
            return new ArrayList<CategoryNews>();

        return items;
    }
}
