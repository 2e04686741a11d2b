/*
 * Gson binds the "responseItems" array into a list of CategoryAod; getItems returns a new empty
 * list when the key was absent or null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryAod;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AodCategoryOutput extends BaseCategoryOutput {

    @SerializedName("responseItems")
    private ArrayList<CategoryAod> items;

    public ArrayList<CategoryAod> getItems() {
        return items != null ? items : new ArrayList<CategoryAod>();
    }
}
