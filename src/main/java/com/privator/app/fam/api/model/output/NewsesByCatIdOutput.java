/*
 * Holds one page of news from items together with its pagination block. Each getter returns a new
 * empty value when its key is missing, so a response without pagination still yields a usable
 * Page.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.News;
import com.privator.app.fam.api.model.structure.Page;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsesByCatIdOutput extends BaseOutput {

    @SerializedName("items")
    private ArrayList<News> items;

    @SerializedName("pagination")
    private Page page;

    public ArrayList<News> getItems() {
        if (items == null)
            return new ArrayList<News>();

        return items;
    }

    public Page getPage() {
        if (page == null)
            return new Page();

        return page;
    }
}
