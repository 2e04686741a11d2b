/*
 * Holds one page of VOD items from items together with the pagination block. Each getter returns a
 * newly built empty value when its key is absent, so a response without pagination still gives a
 * usable Page.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Page;
import com.privator.app.fam.api.model.structure.Vod;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VodsByCatIdOutput extends BaseOutput {

    @SerializedName("items")
    private ArrayList<Vod> items;

    @SerializedName("pagination")
    private Page page;

    public ArrayList<Vod> getItems() {
        if (items == null)
            return new ArrayList<Vod>();

        return items;
    }

    public Page getPage() {
        if (page == null)
            return new Page();

        return page;
    }
}
