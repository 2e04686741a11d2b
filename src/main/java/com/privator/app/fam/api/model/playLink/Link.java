/*
 * One stream entry from the links array of PlayLinkModel: URL, duration, title, bitrate list and
 * trailer flag. Each field has a plain getter and setter that store values unchecked, null
 * included.
 */
package com.privator.app.fam.api.model.playLink;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Link extends BaseStructure {

    /**
     * Kept as the raw JSON string with no parsing to a number here, so callers must convert it
     * themselves.
     */
    @SerializedName("duration")
    private String duration;

    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @SerializedName("bitrate")
    private List<String> bitrate;

    public List<String> getBitrate() {
        return bitrate;
    }

    public void setBitrate(List<String> bitrate) {
        this.bitrate = bitrate;
    }

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A primitive, so when the JSON omits isTrailer Gson leaves it false rather than null.
     */
    @SerializedName("isTrailer")
    private boolean isTrailer;

    public boolean getIsTrailer() {
        return isTrailer;
    }

    public void setIsTrailer(boolean isTrailer) {
        this.isTrailer = isTrailer;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Prints under the label LinksItem, with bitrate shown through List.toString; a bitrate of
     * "720" and "1080" prints as bitrate = '[720, 1080]'.
     */
    @Override
    public String toString() {
        return
                "LinksItem{" +
                        "duration = '" + duration + '\'' +
                        ",link = '" + link + '\'' +
                        ",bitrate = '" + bitrate + '\'' +
                        ",title = '" + title + '\'' +
                        ",isTrailer = '" + isTrailer + '\'' +
                        "}";
    }
}
