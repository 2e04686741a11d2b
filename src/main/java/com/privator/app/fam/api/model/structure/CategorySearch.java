/*
 * Gson model for a search response with three parts: the category searched in, pagination data
 * under "pagination" and the matching items. Each getter substitutes a new empty object when its
 * key was missing, so callers can read the parts without null checks.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategorySearch extends BaseStructure {

    @SerializedName("category")
    private CategoryInsideSearch category;

    @SerializedName("pagination")
    private Page page;

    @SerializedName("items")
    private ArrayList<SearchItem> items;

    public CategorySearch() {

    }

    public CategoryInsideSearch getInsideCategory() {
        if (category == null)
            return new CategoryInsideSearch();
        else
            return category;
    }

    public ArrayList<SearchItem> getItems() {
        if (items == null)
            return new ArrayList<>();
        else
            return items;
    }

    /**
     * The empty Page is created on each call and not stored, so changes made to it are not kept.
     */
    public Page getPage() {
        if (page == null)
            return new Page();
        else
            return page;
    }
}
