/*
 * Holds one news item from item and related items from suggest, and neither getter returns null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.News;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsDetailsOutput extends BaseOutput {

    @SerializedName("item")
    private News details;

    @SerializedName("suggest")
    private ArrayList<News> suggestions;

    /**
     * A missing item key gives a new empty News object.
     */
    public News getDetails() {
        if (details == null)
            return new News();

        return details;
    }

    /**
     * Without a suggest key each call builds a new list, so anything added to it is not kept.
     */
    public ArrayList<News> getSuggestions() {
        if (suggestions == null)
            return new ArrayList<News>();

        return suggestions;
    }
}
