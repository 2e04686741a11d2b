package com.privator.app.fam.api.model.responseItems;

import com.google.gson.annotations.SerializedName;

/**
 * One NVOD programme: its title, image and the file id to play.
 */
public class GetNvodResponse {

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("fileId")
    private String fileId;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getFileId() {
        return fileId;
    }
}
