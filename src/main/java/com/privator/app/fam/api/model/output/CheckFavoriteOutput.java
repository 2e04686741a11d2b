/*
 * Reads a string from "items" and turns it into a favourite flag.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

public class CheckFavoriteOutput extends BaseOutput {

    @SerializedName("items")
    private String items;

    /**
     * Only "true", in any letter case, gives true; a null value is first replaced by "" in the
     * field and then gives false.
     */
    public boolean isFavorite() {
        items = items == null ? "" : items;
        return items.equalsIgnoreCase("true");
    }
}
