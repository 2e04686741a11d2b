package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryAod;

import java.util.ArrayList;

import json.JsonField;

public class AodCategoryOutput extends BaseCategoryOutput {

    @JsonField("responseItems")
    private ArrayList<CategoryAod> items;

    /**
     * Never returns null. A fresh empty list is returned but not stored, so adding to it is lost.
     */
    public ArrayList<CategoryAod> getItems() {
        return items != null ? items : new ArrayList<CategoryAod>();
    }
}
