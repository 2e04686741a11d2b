/*
 * Paged category response whose items key holds Channel entries; getItems returns a new empty
 * list, not stored back, when the key is missing.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryChannel extends BaseCategory {
    @SerializedName("items")
    private ArrayList<Channel> channels;

    public ArrayList<Channel> getItems() {
        return channels == null ? new ArrayList<>() : channels;
    }
}
