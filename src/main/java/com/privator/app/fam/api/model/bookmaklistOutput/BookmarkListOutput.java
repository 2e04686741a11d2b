/*
 * Holds the list of bookmark groups from the "responseItems" key. getResponse returns a new empty
 * list instead of null, so anything added to that list is not kept.
 */
package com.privator.app.fam.api.model.bookmaklistOutput;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookmarkListOutput {
    @SerializedName("responseItems")
    private ArrayList<BookmarkOutput> respones;

    public ArrayList<BookmarkOutput> getResponse() {
        return respones == null ? new ArrayList<>() : respones;
    }
}
