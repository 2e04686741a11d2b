/*
 * Reads one CategoryVod from responseItems without extending the base output, and the getter
 * returns a new empty CategoryVod when the key is missing.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryVod;
import com.google.gson.annotations.SerializedName;

public class VodNewsOutput {

    @SerializedName("responseItems")
    private CategoryVod responseItems;

    public CategoryVod getResponseItems() {
        if (responseItems == null)
            return new CategoryVod();

        return responseItems;
    }
}
