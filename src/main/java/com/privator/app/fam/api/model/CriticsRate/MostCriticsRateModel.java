/*
 * Groups a titled set of rated items with a set of list entries, which Gson fills from the "items"
 * and "lists" JSON arrays.
 */
package com.privator.app.fam.api.model.CriticsRate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MostCriticsRateModel {
    @SerializedName("lists")
    private ArrayList<ListBestItem> lists = null;
    @SerializedName("items")
    private ArrayList<ItemBestModel> items = null;
    @SerializedName("title")
    private String title;

    public ArrayList<ItemBestModel> getItems() {
        return items;
    }

    public ArrayList<ListBestItem> getLists() {
        return lists;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(ArrayList<ItemBestModel> items) {
        this.items = items;
    }

    public void setLists(ArrayList<ListBestItem> lists) {
        this.lists = lists;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
