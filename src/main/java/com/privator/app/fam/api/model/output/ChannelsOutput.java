/*
 * Parses a reply whose "responseItems" array becomes a list of CategoryChannel groups.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryChannel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelsOutput extends BaseOutput {

    @SerializedName("responseItems")
    private ArrayList<CategoryChannel> items;

    public ArrayList<CategoryChannel> getItems() {
        // Substitutes a new empty list on each call when the array was missing, so additions to it
        // are not kept.
        return items == null ? new ArrayList<CategoryChannel>() : items;
    }
}
