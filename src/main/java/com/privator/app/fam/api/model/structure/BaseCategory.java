/*
 * Base for paged category responses, holding the category header and the pagination that
 * subclasses pair with their own item list. Both getters return a fresh empty object when the key
 * was missing, and that object is not stored, so changes made to it are not kept.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class BaseCategory extends BaseStructure {
    @SerializedName("category")
    private CategoryInside category;
    @SerializedName("pagination")
    private Page page;

    public CategoryInside getInsideCategory() {
        return category == null ? new CategoryInside() : category;
    }

    public Page getPage() {
        return page == null ? new Page() : page;
    }
}
