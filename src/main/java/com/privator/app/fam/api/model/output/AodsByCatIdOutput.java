/*
 * Binds a list of Aod entries from "items" plus the "pagination" object from the same response
 * level. Both getters return new empty objects instead of null, so callers can skip null checks.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Aod;
import com.privator.app.fam.api.model.structure.Page;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AodsByCatIdOutput extends BaseOutput {

    @SerializedName("items")
    private ArrayList<Aod> items;

    @SerializedName("pagination")
    private Page page;

    public ArrayList<Aod> getItems() {
        return (items != null) ? items : new ArrayList<Aod>();
    }

    public Page getPage() {
        return (page != null) ? page : new Page();
    }
}
