/*
 * Parses a single category with its id, name and contents as a reply type under
 * BaseCategoryOutput.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryItem extends BaseCategoryOutput {

    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("contents")
    private List<Content> contents;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Gives a new empty ArrayList when contents is null, so anything added to that list never
     * reaches this object.
     */
    public List<Content> getContents() {
        return contents == null ? new ArrayList<Content>() : contents;
    }
}
