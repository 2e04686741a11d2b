/*
 * Holds one news item's title, description, date and links; getReferences joins the link array
 * into display text.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class News extends BaseStructure {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("date")
    private String insertDate;

    @SerializedName("imagesLink")
    private String[] referenceLinks;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getInsertDate() {
        return insertDate;
    }

    /**
     * Each link is followed by a newline, so the links a and b give a\nb\n with a trailing
     * newline. An empty array gives an empty string, and a null array gives a fixed Persian label.
     */
    public String getReferences() {
        if (referenceLinks == null) return "ندارد";
        String mText = "";
        for (String reference : referenceLinks) {
            mText += reference + "\n";
        }
        return mText;
    }
}
