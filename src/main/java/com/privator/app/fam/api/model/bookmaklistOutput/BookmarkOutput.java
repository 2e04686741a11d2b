/*
 * Groups one page of bookmark items with their category and paging details, which are set by Gson
 * or through the setters.
 */
package com.privator.app.fam.api.model.bookmaklistOutput;

import com.google.gson.annotations.SerializedName;
import com.privator.app.fam.api.model.structure.Category;

import java.util.ArrayList;

public class BookmarkOutput {

    @SerializedName("pagination")
    private Pagination pagination;
    @SerializedName("category")
    private Category category;
    @SerializedName("items")
    private ArrayList<BookmarkItem> items = null;

    public Category getCategory() {
        return category;
    }

    public ArrayList<BookmarkItem> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setItems(ArrayList<BookmarkItem> items) {
        this.items = items;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
