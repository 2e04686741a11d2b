/*
 * Reads a list of CategoryItem entries from responseItems on top of the category base output, and
 * getItems returns a new empty list when the array is absent.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VodPageContentsOutput extends BaseCategoryOutput {

    @SerializedName("responseItems")
    private ArrayList<CategoryItem> items;

    public ArrayList<CategoryItem> getItems() {
        if (items == null)
            return new ArrayList<CategoryItem>();

        return items;
    }
}
