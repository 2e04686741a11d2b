/*
 * Groups one category's header, its Aod entries and its pagination, read by Gson from "category",
 * "items" and "pagination" or passed to the constructor. Unlike the output wrappers, its getters
 * return fields as stored, so missing keys come back as null.
 */
package com.privator.app.fam.api.model.structure;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class AodCategory2 extends BaseStructure {

    // region FIELDS

    @SerializedName("category")
    private CategoryInside category;

    @SerializedName("items")
    private ArrayList<Aod> items;

    @SerializedName("pagination")
    private Page page;

    // endregion

    // region CONSTRUCTOR

    public AodCategory2(CategoryInside category, Page page, ArrayList<Aod> items) {
        // The constructor takes its arguments as category, page, items, which is not the order the
        // fields are declared in.
        this.category = category;
        this.page = page;
        this.items = items;
    }

    // endregion

    // region PUBLIC PROPERTY

    public final CategoryInside getCategory() {
        return this.category;
    }

    public final void setCategory(CategoryInside category) {
        this.category = category;
    }

    public final ArrayList<Aod> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<Aod> items) {
        this.items = items;
    }

    public final Page getPage() {
        return this.page;
    }

    public final void setPage(Page page) {
        this.page = page;
    }

    // endregion
}
