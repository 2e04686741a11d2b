/*
 * Gson model for a response whose "items" array holds Channel objects; getItems returns a new
 * empty list when the key is missing.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelListResult extends BaseStructure {

    @SerializedName("items")
    ArrayList<Channel> items;

    public ChannelListResult() {
    }

    public ArrayList<Channel> getItems() {
        if (items == null)
            return new ArrayList<>();
        else
            return items;
    }
}
