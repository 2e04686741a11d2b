/*
 * Holds one rated content entry decoded by Gson from a JSON object: an id, a content type, a
 * numeric rating, a title and three poster links of different sizes. Each field is read and
 * written through a plain getter and setter with no checks.
 */
package com.privator.app.fam.api.model.CriticsRate;

import com.google.gson.annotations.SerializedName;

public class ItemBestModel {
    @SerializedName("contentId")
    private Integer contentId;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("floatRate")
    private float floatRate;
    @SerializedName("posterMediumLink")
    private String posterMediumLink;
    @SerializedName("posterOriginalLink")
    private String posterOriginalLink;
    @SerializedName("posterThumbsLink")
    private String posterThumbsLink;
    @SerializedName("title")
    private String title;

    public Integer getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public float getFloatRate() {
        return floatRate;
    }

    public String getPosterMediumLink() {
        return posterMediumLink;
    }

    public String getPosterOriginalLink() {
        return posterOriginalLink;
    }

    public String getPosterThumbsLink() {
        return posterThumbsLink;
    }

    public String getTitle() {
        return title;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFloatRate(float floatRate) {
        this.floatRate = floatRate;
    }

    public void setPosterMediumLink(String posterMediumLink) {
        this.posterMediumLink = posterMediumLink;
    }

    public void setPosterOriginalLink(String posterOriginalLink) {
        this.posterOriginalLink = posterOriginalLink;
    }

    public void setPosterThumbsLink(String posterThumbsLink) {
        this.posterThumbsLink = posterThumbsLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }
 }
