/*
 * Paged category response whose items are News entries; a new empty list, not stored, is returned
 * when the key is missing.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryNews extends BaseCategory {
    @SerializedName("items")
    private ArrayList<News> items;

    public ArrayList<News> getItems() {
        return items == null ? new ArrayList<>() : items;
    }
}
