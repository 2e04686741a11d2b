/*
 * Holds one page of promotions from items plus the pagination block. Both getters return new empty
 * values when their keys are absent, so callers can page through results without null checks.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Page;
import com.privator.app.fam.api.model.structure.Promotion;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PromotionByCatIdOutput extends BaseOutput {

    @SerializedName("items")
    private ArrayList<Promotion> items;

    @SerializedName("pagination")
    private Page page;

    public ArrayList<Promotion> getItems() {
        if (items == null)
            return new ArrayList<Promotion>();

        return items;
    }

    public Page getPage() {
        if (page == null)
            return new Page();

        return page;
    }
}
