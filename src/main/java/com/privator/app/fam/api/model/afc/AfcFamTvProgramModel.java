/*
 * Describes one scheduled program read from JSON: its ids and type, its timing strings, images,
 * link, and an optional nested AfcLayoutDataModel with host and guest details. The class has no
 * setters, so its values come only from Gson decoding. Only getContentId and getContentType
 * replace null with an empty string, and every other getter returns the raw field.
 */
package com.privator.app.fam.api.model.afc;

import com.google.gson.annotations.SerializedName;

public class AfcFamTvProgramModel {
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("creationDate")
    private String creationDate;
    @SerializedName("duration")
    private int duration;
    @SerializedName("id")
    private int id;
    @SerializedName("layoutData")
    private AfcLayoutDataModel layoutData;
    @SerializedName("link")
    private String link;
    @SerializedName("startAt")
    private String startAt;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("typeText")
    private String typeText;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getContentId() {
        // A missing contentId comes back as "" instead of null, so calling isEmpty or equals on
        // the result never throws.
        return contentId == null ? "" : contentId;
    }

    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public AfcLayoutDataModel getLayoutData() {
        return layoutData;
    }

    public String getLink() {
        return link;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeText() {
        return typeText;
    }
}
