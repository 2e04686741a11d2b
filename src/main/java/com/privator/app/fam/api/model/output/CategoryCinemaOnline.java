/*
 * Groups a named category with its list of content items as parsed from JSON. It is a plain holder
 * with getters and setters and does not extend BaseOutput.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryCinemaOnline {

    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categoryId")
    private String categoryId;
    /**
     * Read from the singular key "content", unlike CategoryItem, which reads "contents".
     */
    @SerializedName("content")
    private List<Content> contents;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns null rather than an empty list when the key was missing, so callers must check
     * before iterating.
     */
    public List<Content> getContents() {
        return contents;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }
}
