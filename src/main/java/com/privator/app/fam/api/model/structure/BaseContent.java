/*
 * Common base for parcelable content items: it carries the three identifiers an item may have and
 * leaves the sharing details to subclasses. The vid field also serves as the Room primary key,
 * stored in the contentId column, and getId folds the three string identifiers into one int.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcelable;

import androidx.annotation.LayoutRes;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import com.privator.app.fam.Layouts;
import com.google.gson.annotations.SerializedName;

public abstract class BaseContent extends BaseStructure implements Parcelable {

    @SerializedName("id")
    protected String id;
    @SerializedName("vId")
    @PrimaryKey
    @ColumnInfo(name = "contentId")
    protected String vid;
    @SerializedName("channelId")
    protected String channelId;

    public abstract String getShareImage();

    public abstract String getShareName();

    public abstract String getShareThumbnail();

    public abstract String getShareType();

    /**
     * Uses the first non-null identifier in the order id, vid, channelId and never falls through
     * after a parse failure: id "abc" with vid "42" gives -1, while a null id with vid "42" gives
     * 42.
     */
    public int getId() {
        if (id == null && vid == null && channelId == null) {
            return -1;
        }

        if (id != null) {
            try {
                return Integer.valueOf(id);
            } catch (Throwable ignore) {
                return -1;
            }
        }

        if (vid != null) {
            try {
                return Integer.valueOf(vid);
            } catch (Throwable ignore) {
                return -1;
            }
        }

        try {
            return Integer.valueOf(channelId);
        } catch (Throwable ignore) {
            return -1;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns Layouts.DEFAULT; subclasses can override this to pick another layout resource.
     */
    @LayoutRes
    public int getLayout1() {
        return Layouts.DEFAULT;
    }

}
