/*
 * Represents one bookmarked entry with an id, a name, three image strings and a list of bookmark
 * strings. It can be decoded from JSON by Gson and passed between Android components as a
 * Parcelable. The Parcel constructor must read fields in the same order that writeToParcel writes
 * them, or values land in the wrong fields.
 */
package com.privator.app.fam.api.model.bookmaklistOutput;

import android.os.Parcel;
import android.os.Parcelable;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookmarkItem extends BaseStructure implements Parcelable {
    /**
     * Android uses this static CREATOR to rebuild items from a Parcel, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<BookmarkItem> CREATOR = new Creator<BookmarkItem>() {
        @Override
        public BookmarkItem createFromParcel(Parcel in) {
            return new BookmarkItem(in);
        }

        @Override
        public BookmarkItem[] newArray(int size) {
            return new BookmarkItem[size];
        }
    };
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("imageThumb")
    private String imageThumb;
    @SerializedName("imageMedium")
    private String imageMedium;
    @SerializedName("bookmark")
    private List<String> bookmark = null;

    /**
     * The order here is id, name, image, imageThumb, imageMedium, then bookmark, matching
     * writeToParcel exactly; the bookmark list comes back null if null was written.
     */
    protected BookmarkItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        imageThumb = in.readString();
        imageMedium = in.readString();
        bookmark = in.createStringArrayList();
    }

    public List<String> getBookmark() {
        return bookmark;
    }

    /**
     * Parses the stored id text into an int and returns -1 when that fails: "42" gives 42, while
     * null, "abc" or "3000000000" (past Integer.MAX_VALUE) give -1.
     */
    public int getId() {
        try {
            return Integer.valueOf(id);
        } catch (Throwable ex) {
            return -1;
        }
    }

    public String getImage() {
        return image;
    }

    public String getImageMedium() {
        return imageMedium;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getName() {
        try {
            return name;
        } catch (Exception ex) {
            return "";
        }
    }

    public void setBookmark(List<String> bookmark) {
        this.bookmark = bookmark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageMedium(String imageMedium) {
        this.imageMedium = imageMedium;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the six fields declared in this class are written here; nothing is written for the
        // superclass.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(imageThumb);
        dest.writeString(imageMedium);
        dest.writeStringList(bookmark);
    }
}
