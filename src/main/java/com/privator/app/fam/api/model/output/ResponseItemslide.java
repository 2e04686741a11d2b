/*
 * Groups a slide category, its items and a pagination block as Gson reads them from a response.
 * Each field has a plain getter and setter and is null when its key is absent.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseItemslide {

    @SerializedName("category")
    @Expose
    private CategorySlide category;
    /**
     * Declared as List<Object>, so Gson fills it with generic values such as maps, strings and
     * numbers rather than typed items.
     */
    @SerializedName("items")
    @Expose
    private List<Object> items;
    @SerializedName("pagination")
    @Expose
    private PaginationSlide pagination;

    /**
     * @return The category
     */
    public CategorySlide getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(CategorySlide category) {
        this.category = category;
    }

    /**
     * @return The items
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * @param items The items
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * @return The pagination
     */
    public PaginationSlide getPagination() {
        return pagination;
    }

    /**
     * @param pagination The pagination
     */
    public void setPagination(PaginationSlide pagination) {
        this.pagination = pagination;
    }

}
