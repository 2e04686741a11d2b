/*
 * Gson model for a category response that holds a list of records under the JSON key "items" and a
 * storage object. Both getters return a fresh empty object instead of null when the key was
 * absent.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryRecord extends BaseCategory {

    @SerializedName("items")
    private ArrayList<Record> records;
    @SerializedName("storage")
    private Storage storage;

    public CategoryRecord() {
    }

    public ArrayList<Record> getRecords() {
        if (records == null)
            return new ArrayList<>();
        else
            return records;
    }

    public Storage getStorage() {
        if (storage == null)
            return new Storage();
        else
            return storage;
    }
}
