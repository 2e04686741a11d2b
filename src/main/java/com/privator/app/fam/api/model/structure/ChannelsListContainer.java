/*
 * Gson wrapper for a list of Channel objects under "items", with a private field; getItems returns
 * a new empty list instead of null.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelsListContainer extends BaseStructure {

    @SerializedName("items")
    private ArrayList<Channel> items;

    public ChannelsListContainer() {
    }

    public ArrayList<Channel> getItems() {
        if (items == null)
            return new ArrayList<>();
        else
            return items;
    }
}
