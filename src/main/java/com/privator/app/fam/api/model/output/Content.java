package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

/**
 * One content card in a category row: id, title, poster, and whether it is a series, a season
 * or a cinema-online title.
 */
public class Content {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("posterLink")
    private String posterLink;

    @SerializedName("is_series")
    private Boolean series;

    @SerializedName("is_season")
    private boolean season;

    @SerializedName("cinema_online")
    private boolean cinemaOnline;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterLink() {
        return posterLink;
    }

    /**
     * Null when the key is absent.
     */
    public Boolean getSeries() {
        return series;
    }

    public boolean getSeason() {
        return season;
    }

    public boolean getCinemaOnline() {
        return cinemaOnline;
    }
}
