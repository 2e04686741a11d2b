/*
 * Describes one list entry decoded by Gson, with an id, a title, an active flag and an API link,
 * exposed through getters and setters that do no checks.
 */
package com.privator.app.fam.api.model.CriticsRate;

import com.google.gson.annotations.SerializedName;

public class ListBestItem {
    @SerializedName("apiLink")
    private String apiLink;
    @SerializedName("id")
    private Integer id;
    @SerializedName("isActive")
    private Boolean isActive;
    @SerializedName("title")
    private String title;

    public String getApiLink() {
        return apiLink;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getTitle() {
        return title;
    }

    public void setApiLink(String apiLink) {
        this.apiLink = apiLink;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
