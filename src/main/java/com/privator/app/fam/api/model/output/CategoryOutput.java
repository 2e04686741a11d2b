/*
 * Parses a reply whose "responseItems" array becomes a list of Category entries.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Category;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryOutput extends BaseOutput {

    @SerializedName("responseItems")
    private ArrayList<Category> result;

    /**
     * Returns a fresh, unstored empty list each call when the array was absent.
     */
    public ArrayList<Category> getResult() {
        return result == null ? new ArrayList<Category>() : result;
    }
}
