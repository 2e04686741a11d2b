/*
 * Parses a category reply under BaseCategoryOutput whose "responseItems" object becomes a
 * CategoryVod.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryVod;
import com.google.gson.annotations.SerializedName;

public class AllVodCategoryOutput extends BaseCategoryOutput {
    @SerializedName("responseItems")
    private CategoryVod respones;

    /**
     * Builds a fresh, unstored empty CategoryVod on each call when the key was absent.
     */
    public CategoryVod getRespones() {
        return respones == null ? new CategoryVod() : respones;
    }
}
