/*
 * Plain Gson model of eight string fields with content metadata such as name, type, genre,
 * country, date and the people involved, each bound to a JSON key by @SerializedName. Values go in
 * through setters and come out through Gson's field reflection, since there are no getters.
 */
package com.privator.app.fam.app;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model with content metadata.
 */
public class ContentMetadata {
    @SerializedName("actors")
    private String actors;

    /**
     * There is no setter for age, so it is filled when Gson deserializes JSON into this object.
     */
    @SerializedName("age")
    private String age;

    @SerializedName("country")
    private String country;

    @SerializedName("date")
    private String date;

    @SerializedName("directors")
    private String directors;

    @SerializedName("genre")
    private String genre;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    public ContentMetadata() {
    }

    public void setActors( String actors) {
        this.actors = actors;
    }

    public void setCountry( String country) {
        this.country = country;
    }

    public void setDate( String date) {
        this.date = date;
    }

    public void setDirectors( String directors) {
        this.directors = directors;
    }

    public void setGenre( String genre) {
        this.genre = genre;
    }

    public void setName( String name) {
        this.name = name;
    }

    public void setType( String type) {
        this.type = type;
    }
}
