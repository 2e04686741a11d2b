/*
 * Gson model for a category whose "items" are Vod entries; getItems returns a new empty list when
 * the key was absent.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryVod extends BaseCategory {

    @SerializedName("items")
    private ArrayList<Vod> items;

    public CategoryVod() {
    }

    public ArrayList<Vod> getItems() {
        if (items == null)
            return new ArrayList<>();
        else
            return items;
    }
}
