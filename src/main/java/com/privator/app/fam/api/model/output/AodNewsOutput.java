/*
 * Holds one CategoryAod bound from "responseItems"; its getter returns a new empty CategoryAod
 * when the key is missing or null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryAod;

import com.google.gson.annotations.SerializedName;

public class AodNewsOutput {

    @SerializedName("responseItems")
    private CategoryAod responseItems;

    public CategoryAod getResponseItems() {
        return (responseItems == null) ? new CategoryAod() : responseItems;
    }
}
