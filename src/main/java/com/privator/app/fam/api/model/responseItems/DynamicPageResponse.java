/*
 * Holds one page's content read from JSON: channel, poll, slide and vod-category lists, a title,
 * and a foreign-app flag and name, each matched to its JSON key by @SerializedName. There are no
 * setters, so the fields are filled only by reflection during deserialization. Every getter
 * returns the stored value with no default.
 */
package com.privator.app.fam.api.model.responseItems;

import com.privator.app.fam.api.model.poll.PollModel;
import com.privator.app.fam.api.model.structure.BaseStructure;
import com.privator.app.fam.api.model.structure.CategoryInside;
import com.privator.app.fam.api.model.structure.Channel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DynamicPageResponse extends BaseStructure {
    @SerializedName("channels")
    private List<Channel> channels;

    @SerializedName("foreignAppName")
    private String foreignAppName;

    /**
     * A primitive, so it reads false when the key is missing, while the list and String fields
     * stay null in that case.
     */
    @SerializedName("hasForeignApp")
    private boolean hasForeignApp;

    @SerializedName("polls")
    private List<PollModel> polls;

    @SerializedName("slides")
    private List<CategoryInside> slides;

    @SerializedName("title")
    private String title;

    @SerializedName("vodCategories")
    private List<DynamicPageResponseVodCategory> vodCategories;

    public final List<Channel> getChannels() {
        return this.channels;
    }

    public final String getForeignAppName() {
        return this.foreignAppName;
    }

    public final boolean getHasForeignApp() {
        return this.hasForeignApp;
    }

    public final List<PollModel> getPolls() {
        return this.polls;
    }

    public final List<CategoryInside> getSlides() {
        return this.slides;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<DynamicPageResponseVodCategory> getVodCategories() {
        return this.vodCategories;
    }
}
