/*
 * Holds six string lists: age, country, and genre and quality lists for both the aod and vod
 * kinds. Their getters never return null. The fields carry no @SerializedName, so if Gson reads
 * this class with its default naming, the JSON keys are the field names as written, underscores
 * included.
 */
package com.privator.app.fam.api.model.responseItems;

import java.util.ArrayList;
import java.util.List;

public class MetaInfoResponse {
    private List<String> age;
    private List<String> aod_genre;
    private List<String> aod_quality;
    private List<String> country;
    private List<String> vod_genre;
    private List<String> vod_quality;

    /**
     * A null field yields a new empty ArrayList on each call and never stores it back, so items
     * added to it are lost; a non-null field is returned as the same list, so changes to it show
     * up here. Every getter below follows this rule.
     */
    public List<String> getAge() {
        if (age == null)
            return new ArrayList<>();
        return age;
    }

    public List<String> getAod_genre() {
        if (aod_genre == null)
            return new ArrayList<>();
        return aod_genre;
    }

    public List<String> getAod_quality() {
        if (aod_quality == null)
            return new ArrayList<>();
        return aod_quality;
    }

    public List<String> getCountry() {
        if (country == null)
            return new ArrayList<>();
        return country;
    }

    public List<String> getVod_genre() {
        if (vod_genre == null)
            return new ArrayList<>();
        return vod_genre;
    }

    public List<String> getVod_quality() {
        if (vod_quality == null)
            return new ArrayList<>();
        return vod_quality;
    }

    public void setAge(List<String> age) {
        this.age = age;
    }

    public void setAod_genre(List<String> aod_genre) {
        this.aod_genre = aod_genre;
    }

    public void setAod_quality(List<String> aod_quality) {
        this.aod_quality = aod_quality;
    }

    public void setCountry(List<String> country) {
        this.country = country;
    }

    public void setVod_genre(List<String> vod_genre) {
        this.vod_genre = vod_genre;
    }

    public void setVod_quality(List<String> vod_quality) {
        this.vod_quality = vod_quality;
    }
}
