/*
 * Maps one category entry, with an id, a name and its content list, as Gson reads it. Plain
 * getters and setters expose each field and apply no defaults.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponceCatNewApi {

    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    /**
     * Starts null and stays null if the response has no contents key, so getContents can return
     * null.
     */
    @SerializedName("contents")
    private List<Content> contents = null;

    /**
     * @return The categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The categoryId
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * @param categoryName The categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * @return The contents
     */
    public List<Content> getContents() {
        // Returns the stored list itself, so edits made by the caller change this object.
        return contents;
    }

    /**
     * @param contents The contents
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }


}
