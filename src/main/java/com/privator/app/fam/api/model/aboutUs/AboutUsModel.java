package com.privator.app.fam.api.model.aboutUs;

import com.google.gson.annotations.SerializedName;

/**
 * The about-us page; its text is HTML.
 */
public class AboutUsModel {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
