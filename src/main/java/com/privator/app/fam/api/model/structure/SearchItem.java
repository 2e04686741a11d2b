/*
 * A Parcelable search result that Gson fills from JSON; its getters turn missing fields into empty
 * strings, and it supplies the share image, name, thumbnail and type that BaseContent asks for.
 * The Parcel constructor and writeToParcel must keep the same field order, including the id, vid
 * and channelId fields this class assigns but does not declare.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchItem extends BaseContent {

    @SerializedName("description")
    private String description;

    @SerializedName("posterLink")
    private String posterLink;

    @SerializedName("posterLink_ratio")
    private String posterLinkRatio;

    @SerializedName("posterThumbs")
    private String posterThumbs;

    @SerializedName("posterThumbs_ratio")
    private String posterThumbsRatio;

    @SerializedName("title")
    private String title;

    @SerializedName("duration")
    private String duration;

    /**
     * Android uses this to rebuild a SearchItem from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public SearchItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side must
     * be added at the same position on the other, or every later field is read shifted.
     */
    protected SearchItem(Parcel in) {
        description = in.readString();
        posterLink = in.readString();
        posterLinkRatio = in.readString();
        posterThumbs = in.readString();
        posterThumbsRatio = in.readString();
        title = in.readString();
        duration = in.readString();
        id = in.readString();
        vid = in.readString();
        channelId = in.readString();
    }

    /**
     * Writes the ten strings in the sequence the Parcel constructor reads them, ending with the
     * inherited id, vid and channelId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(posterLink);
        dest.writeString(posterLinkRatio);
        dest.writeString(posterThumbs);
        dest.writeString(posterThumbsRatio);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(id);
        dest.writeString(vid);
        dest.writeString(channelId);
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    /**
     * Drops the last three characters of the duration and puts a fixed label in front; for example
     * "01:30:00" gives the label plus "01:30". A duration of three characters or fewer, including
     * a missing one, gives "".
     */
    public String getDurationFormated() {
        String duration = getDuration();
        if (duration.length() > 3)
            return "مدت برنامه: " + duration.substring(0, duration.length() - 3);
        else
            return "";
    }

    public String getPosterLink() {
        return posterLink == null ? "" : posterLink;
    }

    public String getPosterLink_ratio() {
        return posterLinkRatio == null ? "" : posterLinkRatio;
    }

    public String getPosterThumbs() {
        return posterThumbs == null ? "" : posterThumbs;
    }

    public String getPosterThumbs_ratio() {
        return posterThumbsRatio == null ? "" : posterThumbsRatio;
    }

    /**
     * Each share getter reuses a null-safe getter, so it returns "" rather than null when the
     * field is absent.
     */
    @Override
    public String getShareImage() {
        return getPosterLink();
    }

    @Override
    public String getShareName() {
        return getTitle();
    }

    @Override
    public String getShareThumbnail() {
        return getPosterThumbs();
    }

    @Override
    public String getShareType() {
        // A fixed type tag that sets search results apart from other share sources.
        return "searchItem";
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
