/*
 * Holds an audio item read by Gson and carries it between components as a Parcelable, and supplies
 * share data for its base type. The getters fill in missing data. The poster and play links come
 * back as empty strings instead of null. The prices are parsed from text into int. The track list
 * is created on first read.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An audio-on-demand item: an album or single track with its tracks as serial items.
 */
public class Aod extends BaseContent {

    public static final Creator<Aod> CREATOR = new Creator<Aod>() {
        @Override
        public Aod createFromParcel(Parcel in) {
            return new Aod(in);
        }

        @Override
        public Aod[] newArray(int size) {
            return new Aod[size];
        }
    };

    @SerializedName("title")
    protected String title;

    @SerializedName("posterLink")
    protected String posterLink;

    @SerializedName("posterThumbs")
    protected String posterThumbnailLink;

    @SerializedName("vlink")
    protected String playLink;

    @SerializedName("price")
    protected String price;

    @SerializedName("discPrice")
    protected String discPrice;

    @SerializedName("copyright")
    protected boolean isCopyRight;

    @SerializedName("serialItems")
    protected ArrayList<SerialItem> serialItems;

    public Aod() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, starting with the inherited id, vid
     * and channelId. A new field must be added at the same place on both sides.
     */
    protected Aod(Parcel in) {
        id = in.readString();
        vid = in.readString();
        channelId = in.readString();
        title = in.readString();
        posterLink = in.readString();
        posterThumbnailLink = in.readString();
        playLink = in.readString();
        price = in.readString();
        discPrice = in.readString();
        // The boolean travels as a single byte, 1 or 0, to match the writeByte below.
        isCopyRight = in.readByte() != 0;
        // Pairs with writeTypedList. A null list written there comes back as null here, and
        // getSerialItems later replaces it with an empty list.
        serialItems = in.createTypedArrayList(SerialItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(vid);
        dest.writeString(channelId);
        dest.writeString(title);
        dest.writeString(posterLink);
        dest.writeString(posterThumbnailLink);
        dest.writeString(playLink);
        dest.writeString(price);
        dest.writeString(discPrice);
        dest.writeByte((byte) (isCopyRight ? 1 : 0));
        dest.writeTypedList(serialItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterLink() {
        // Returns "" in place of null; getShareImage passes this value on.
        return posterLink == null ? "" : posterLink;
    }

    public String getPlayLink() {
        return playLink == null ? "" : playLink;
    }

    /**
     * Read as a number, as Vod does: "2,000" gives 2000, and missing or unparseable text gives 0.
     */
    public int getPrice() {
        return toPrice(price);
    }

    public int getDiscPrice() {
        return toPrice(discPrice);
    }

    /**
     * Commas are removed before parsing. For example, "1,250,000" gives 1250000, while "12.5"
     * fails parseInt and gives 0.
     */
    private static int toPrice(String value) {
        try {
            return Integer.parseInt(value.replace(",", ""));
        } catch (Throwable e) {
            return 0;
        }
    }

    public boolean isCopyRight() {
        return isCopyRight;
    }

    /**
     * Never null: a missing list is created empty and kept, so tracks can be added to it.
     */
    public ArrayList<SerialItem> getSerialItems() {
        if (serialItems == null)
            serialItems = new ArrayList<>();
        return serialItems;
    }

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
        // Unlike the share image, the thumbnail is returned as stored and can be null.
        return posterThumbnailLink;
    }

    @Override
    public String getShareType() {
        return "aod";
    }
}
