/*
 * Welcome screen content parsed by Gson: image and video links, a Config and a
 * NotificationContainer. Every getter substitutes an empty string or a new empty object for a
 * missing value.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class WelcomeBody extends BaseStructure {
    /**
     * The "imageThumbs" key fills imageThumbnailLink, while the "image" key fills the field named
     * imageThumbs; the getters follow the field names, not the keys.
     */
    @SerializedName("imageThumbs")
    private String imageThumbnailLink;
    @SerializedName("videoImage")
    private String videoThumbnailLink;
    @SerializedName("image")
    private String imageThumbs;
    @SerializedName("config")
    private Config config;
    @SerializedName("video")
    private String videLink;
    @SerializedName("notification")
    private NotificationContainer notification;

    public Config getConfig() {
        return config == null ? new Config() : config;
    }

    public String getImageThumbnailLink() {
        return imageThumbnailLink == null ? "" : imageThumbnailLink;
    }

    public String getImageThumbs() {
        return imageThumbs == null ? "" : imageThumbs;
    }

    public NotificationContainer getNotification() {
        return notification == null ? new NotificationContainer() : notification;
    }

    public String getVideLink() {
        return videLink == null ? "" : videLink;
    }

    public String getVideoThumbnailLink() {
        return videoThumbnailLink == null ? "" : videoThumbnailLink;
    }
}
