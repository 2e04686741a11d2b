/*
 * Carries one advertisement parsed by Gson from ads-prefixed JSON keys and passes it between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding or moving a field means changing both in step. Getters for
 * the links, video, content id and content type turn null into an empty string, while the rest
 * return the raw value. adsLink() picks one link from the video and the web link, and getPlace()
 * turns the raw place text into an AdvertismentPlace.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Advertisment extends BaseStructure implements Parcelable {
    /**
     * Public play flag with no SerializedName; it is kept across parceling as a single byte.
     */
    public boolean isPlayed = false;
    @SerializedName("adsImage")
    private String image;
    @SerializedName("adsVideo")
    private String video;
    @SerializedName("adsLink")
    private String adsLink;
    @SerializedName("adsWebLink")
    private String adsWebLink;
    @SerializedName("adsAge")
    private String age;
    @SerializedName("adsCode")
    private String code;
    @SerializedName("adsPlace")
    private String place;
    @SerializedName("adsDesc")
    private String description;
    @SerializedName("adsCategory")
    private String category;

    @SerializedName("adsSkip")
    private String adsSkip;
    @SerializedName("adsClickableLink")
    private String adsClickableLink;
    @SerializedName("adsContentType")
    private String contentType;
    @SerializedName("adsContentId")
    private String contentId;

    public Advertisment() {
    }

    protected Advertisment(Parcel in) {
        image = in.readString();
        video = in.readString();
        adsLink = in.readString();
        adsWebLink = in.readString();
        age = in.readString();
        code = in.readString();
        place = in.readString();
        description = in.readString();
        category = in.readString();
        adsSkip = in.readString();
        adsClickableLink = in.readString();
        // isPlayed sits between adsClickableLink and contentType in the stream, matching
        // writeToParcel; any non-zero byte reads as true.
        isPlayed = in.readByte() != 0;
        contentType = in.readString();
        contentId = in.readString();
    }

    public static final Creator<Advertisment> CREATOR = new Creator<Advertisment>() {
        @Override
        public Advertisment createFromParcel(Parcel in) {
            return new Advertisment(in);
        }

        @Override
        public Advertisment[] newArray(int size) {
            return new Advertisment[size];
        }
    };

    /**
     * Prefers the video when it is non-empty, otherwise the web link, otherwise an empty string;
     * for example, an empty video and a web link "x" return "x".
     */
    public String adsLink() {
        if (getVideo().length() > 0) {
            return getVideo();
        }

        if (getAdsWebLink().length() > 0) {
            return getAdsWebLink();
        }

        return "";
    }

    public String getAdsClickableLink() {
        return adsClickableLink == null ? "" : adsClickableLink;
    }

    public String getAdsLink() {
        return adsLink == null ? "" : adsLink;
    }

    /**
     * Raw skip text, which can be null; getAdsSkipInt gives the numeric form.
     */
    public String getAdsSkip() {
        return adsSkip;
    }

    /**
     * Parses the skip text as an int; null or non-numeric text such as "5s" yields 0, while "5"
     * yields 5.
     */
    public int getAdsSkipInt() {
        try {
            return Integer.parseInt(adsSkip);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getAdsWebLink() {
        return adsWebLink == null ? "" : adsWebLink;
    }

    public String getAge() {
        return age;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * Unknown, null or differently cased place text falls back to BR through
     * AdvertismentPlace.fromString.
     */
    public AdvertismentPlace getPlace() {
        return AdvertismentPlace.fromString(place);
    }

    public String getVideo() {
        return video == null ? "" : video;
    }

    public void setAdsWebLink(String adsWebLink) {
        this.adsWebLink = adsWebLink;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(video);
        dest.writeString(adsLink);
        dest.writeString(adsWebLink);
        dest.writeString(age);
        dest.writeString(code);
        dest.writeString(place);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(adsSkip);
        dest.writeString(adsClickableLink);
        // Written as 1 or 0 so that the reader's non-zero test restores the same value.
        dest.writeByte((byte) (isPlayed ? 1 : 0));
        dest.writeString(contentType);
        dest.writeString(contentId);
    }
}
