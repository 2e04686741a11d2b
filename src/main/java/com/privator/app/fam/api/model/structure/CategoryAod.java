/*
 * Extends BaseCategory with the "items" array of Aod; getItems returns a new empty list when the
 * key is missing.
 */
package com.privator.app.fam.api.model.structure;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CategoryAod extends BaseCategory {

    @SerializedName("items")
    private ArrayList<Aod> items;

    public ArrayList<Aod> getItems() {
        return items != null ? items : new ArrayList<Aod>();
    }
}
