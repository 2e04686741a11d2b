/*
 * Reads the promotion categories from responseItems on top of the category base output. getItems
 * puts a new empty list in place of a missing array, so it never returns null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryPromotion;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PromotionCategoryOutput extends BaseCategoryOutput {

    @SerializedName("responseItems")
    private ArrayList<CategoryPromotion> items;

    public ArrayList<CategoryPromotion> getItems() {
        if (items == null)
            return new ArrayList<>();

        return items;
    }
}
