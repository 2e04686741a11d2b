/*
 * Describes one favorite entry with an id, a name and image links. It is filled by Gson or built
 * locally from a name, and is parcelable for passing between components. The id is kept as a
 * string and parsed on each getId call.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FavoriteItem extends BaseStructure implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String imageLink;

    @SerializedName("imageThumb")
    private String imageThumbLink;

    @SerializedName("name")
    private String name;

    /**
     * A null or non-numeric id falls back to -1, the same value the name-only constructor stores,
     * so -1 marks both cases.
     */
    public int getId() {
        try {
            return Integer.valueOf(id);
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getImageLink() {
        return imageLink == null ? "" : imageLink;
    }

    public String getImageThumbLink() {
        return imageThumbLink == null ? "" : imageThumbLink;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public FavoriteItem() {
    }

    /**
     * Builds an entry that has a name but no images; storing the string -1 makes getId return -1.
     */
    public FavoriteItem(String name) {
        this.name = name;
        this.id = "-1";
    }

    /**
     * The order matches writeToParcel: id, image, thumbnail, name.
     */
    protected FavoriteItem(Parcel in) {
        id = in.readString();
        imageLink = in.readString();
        imageThumbLink = in.readString();
        name = in.readString();
    }

    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(Parcel in) {
            return new FavoriteItem(in);
        }

        @Override
        public FavoriteItem[] newArray(int size) {
            return new FavoriteItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageLink);
        dest.writeString(imageThumbLink);
        dest.writeString(name);
    }
}
