/*
 * Plain Gson model of eight string fields describing a content item, its platform, timing and a
 * user, each bound to a JSON key by @SerializedName. Seven fields have setters and there are no
 * getters, so values reach JSON through Gson's field reflection; responseCode has no setter and is
 * filled when Gson deserializes.
 */
package com.privator.app.fam.app;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model with content and user identifiers.
 */
public class ContentInfo {
    @SerializedName("contentId")
    private String contentId;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("platform")
    private String platform;

    @SerializedName("responseCode")
    private String responseCode;

    @SerializedName("second")
    private String second;

    /**
     * The key is spelled "signiture" as written; renaming it changes the JSON name Gson reads and
     * writes.
     */
    @SerializedName("signiture")
    private String signiture;

    @SerializedName("time")
    private String time;

    @SerializedName("userId")
    private String userId;

    public ContentInfo() {
    }

    public void setContentId( String contentId) {
        this.contentId = contentId;
    }

    public void setContentType( String contentType) {
        this.contentType = contentType;
    }

    public void setPlatform( String platform) {
        this.platform = platform;
    }

    public void setSecond( String second) {
        this.second = second;
    }

    public void setSigniture( String signiture) {
        this.signiture = signiture;
    }

    public void setTime( String time) {
        this.time = time;
    }

    public void setUserId( String userId) {
        this.userId = userId;
    }
}
