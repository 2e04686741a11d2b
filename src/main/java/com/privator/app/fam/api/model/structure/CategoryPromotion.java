/*
 * Paged category response whose items are Promotion entries; a new empty list, not stored, is
 * returned when the key is missing.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryPromotion extends BaseCategory {
    @SerializedName("items")
    private ArrayList<Promotion> items;

    public ArrayList<Promotion> getItems() {
        return items == null ? new ArrayList<>() : items;
    }
}
