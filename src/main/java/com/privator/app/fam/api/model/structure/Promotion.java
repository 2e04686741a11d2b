/*
 * Describes a promotion item decoded from JSON and passed through a Parcel: its media links,
 * prices, serial episodes, polls, advertisements, extra metadata, user activity and subtitles.
 * Writing and reading the Parcel follow one fixed field order, ending with the inherited id, vid
 * and channelId. Most getters replace a missing value with an empty string, array, list or new
 * object. getInsertDate, getPoll, getRawDuration and getSubtitles return the stored value as is.
 * The share getters reuse the poster, title and thumbnail getters, and the type getters reduce any
 * type text to "aod" or "vod".
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Promotion extends BaseContent {
    /**
     * Recreates promotions through the Parcel constructor below.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
    @SerializedName("date")
    protected String insertDate;
    @SerializedName("description")
    protected String description;
    @SerializedName("metadata")
    protected String metaData;
    @SerializedName("posterLink")
    protected String posterLink;
    @SerializedName("posterThumbs")
    protected String posterThumbnailLink;
    @SerializedName("backgroundLink")
    protected String backgroundLink;
    @SerializedName("imagesLink")
    protected String[] imagesLink;
    @SerializedName("title")
    protected String title;
    @SerializedName("vlink")
    protected String playLink;
    @SerializedName("thumbs")
    protected String webVtt;
    @SerializedName("price")
    protected String price;
    @SerializedName("discPrice")
    protected String discPrice;
    @SerializedName("trailer")
    protected String trailerPlayLink;
    @SerializedName("serial")
    protected String serial;
    @SerializedName("serialItems")
    protected ArrayList<SerialItem> serialItems;
    @SerializedName("poll")
    protected ArrayList<Poll> poll;
    @SerializedName("duration")
    protected String duration;
    @SerializedName("advertisment")
    protected ArrayList<Advertisment> advertisments;
    @SerializedName("extra_metadata")
    protected ArrayList<ExtraMetadata> extra_metadata;
    @SerializedName("userActivity")
    protected UserActivity userActivity;
    @SerializedName("type")
    protected String type;
    @SerializedName("subtitle")
    protected ArrayList<Subtitle> subtitle;

    public Promotion() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them, building each nested list through
     * its element class's CREATOR. Any change to the order or the field set in one method must be
     * mirrored in the other, or later values will land in the wrong fields.
     */
    protected Promotion(Parcel in) {
        this.insertDate = in.readString();
        this.description = in.readString();
        this.metaData = in.readString();
        this.posterLink = in.readString();
        this.posterThumbnailLink = in.readString();
        this.backgroundLink = in.readString();
        this.imagesLink = in.createStringArray();
        this.title = in.readString();
        this.playLink = in.readString();
        this.webVtt = in.readString();
        this.price = in.readString();
        this.discPrice = in.readString();
        this.trailerPlayLink = in.readString();
        this.serial = in.readString();
        this.serialItems = in.createTypedArrayList(SerialItem.CREATOR);
        this.duration = in.readString();
        this.poll = in.createTypedArrayList(Poll.CREATOR);
        this.advertisments = in.createTypedArrayList(Advertisment.CREATOR);
        this.extra_metadata = in.createTypedArrayList(ExtraMetadata.CREATOR);
        // Reads with UserActivity's class loader so the nested Parcelable can be instantiated.
        this.userActivity = in.readParcelable(UserActivity.class.getClassLoader());
        this.type = in.readString();
        this.subtitle = in.createTypedArrayList(Subtitle.CREATOR);

        // These three fields belong to the superclass; writeToParcel writes them last, so they are
        // read last here.
        this.id = in.readString();
        this.vid = in.readString();
        this.channelId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.insertDate);
        dest.writeString(this.description);
        dest.writeString(this.metaData);
        dest.writeString(this.posterLink);
        dest.writeString(this.posterThumbnailLink);
        dest.writeString(this.backgroundLink);
        dest.writeStringArray(this.imagesLink);
        dest.writeString(this.title);
        dest.writeString(this.playLink);
        dest.writeString(this.webVtt);
        dest.writeString(this.price);
        dest.writeString(this.discPrice);
        dest.writeString(this.trailerPlayLink);
        dest.writeString(this.serial);
        dest.writeTypedList(this.serialItems);
        dest.writeString(this.duration);
        dest.writeTypedList(this.poll);
        dest.writeTypedList(this.advertisments);
        dest.writeTypedList(this.extra_metadata);
        dest.writeParcelable(this.userActivity, flags);
        dest.writeString(this.type);
        dest.writeTypedList(this.subtitle);

        dest.writeString(this.id);
        dest.writeString(this.vid);
        dest.writeString(this.channelId);
    }

    public ArrayList<Advertisment> getAdvertisments() {
        return advertisments != null ? advertisments : new ArrayList<Advertisment>();
    }


    public String getBackgroundLink() {
        return backgroundLink != null ? backgroundLink : "";
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public String getDiscPrice() {
        return discPrice != null ? discPrice : "";
    }


    /**
     * Appends "0" to the raw duration, then parses it as hours, minutes, seconds and milliseconds.
     * For example, "01:02:03.45" becomes "01:02:03.450". A null duration becomes the text "null0",
     * which fails to parse, so the fallback Date is returned; its hour, minute and second fields
     * are all zero.
     */
    public Date getDuration() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
            return sdf.parse(duration + "0");
        } catch (ParseException e) {
            return new Date(0, 0, 0, 0, 0, 0);
        }
    }

    /**
     * Formats the parsed duration as zero-padded hours, minutes and seconds, dropping
     * milliseconds. "01:02:03.45" gives "01:02:03", and an unparseable duration gives "00:00:00".
     */
    public String getDurationFormated() {
        Date date = getDuration();
        return String.format("%02d", date.getHours()) + ":" + String.format("%02d", date.getMinutes()) + ":" + String.format("%02d", date.getSeconds());
    }

    public ArrayList<ExtraMetadata> getExtraMetadata() {
        return extra_metadata != null ? extra_metadata : new ArrayList<ExtraMetadata>();
    }

    public String[] getImagesLink() {
        return imagesLink != null ? imagesLink : new String[0];
    }

    public String getInsertDate() {
        return insertDate;
    }


    /**
     * Only the text "true", in any letter case, counts as serial; null or any other value gives
     * false.
     */
    public Boolean getIsSerial() {
        return "true".equalsIgnoreCase(serial);
    }


    public String getMetaData() {
        return metaData != null ? metaData : "";
    }

    public String getPlayLink() {
        return playLink != null ? playLink : "";
    }

    /**
     * Unlike the other list getters, this returns null when no poll was sent.
     */
    public ArrayList<Poll> getPoll() {
        return poll;
    }

    public String getPosterLink() {
        return posterLink != null ? posterLink : "";
    }

    public String getPosterThumbnailLink() {
        return posterThumbnailLink != null ? posterThumbnailLink : "";
    }

    public String getPrice() {
        return price != null ? price : "";
    }

    public String getRawDuration() {
        return duration;
    }

    public ArrayList<SerialItem> getSerialItems() {
        return serialItems != null ? serialItems : new ArrayList<SerialItem>();
    }

    /**
     * The three share getters map onto the poster image, title and poster thumbnail, so they carry
     * the same empty-string fallbacks.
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
        return getPosterThumbnailLink();
    }

    @Override
    public String getShareType() {
        return "promotion";
    }

    /**
     * May return null, since no empty-list fallback is applied here.
     */
    public ArrayList<Subtitle> getSubtitles() {
        return subtitle;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getTrailerPlayLink() {
        return trailerPlayLink != null ? trailerPlayLink : "";
    }

    /**
     * Any value other than "aod" (ignoring case), including null or an unknown type, is reported
     * as "vod". So exactly one of isAod and isVod is true.
     */
    public String getType() {
        if (type != null && type.equalsIgnoreCase("aod"))
            return "aod";
        else
            return "vod";
    }

    /**
     * When none was sent, a new UserActivity is returned that is not stored, so changes to it are
     * not kept on this object.
     */
    public UserActivity getUserActivity() {
        return userActivity != null ? userActivity : new UserActivity();
    }

    public String getWebVtt() {
        return webVtt != null ? webVtt : "";
    }

    public boolean isAod() {
        return getType().equalsIgnoreCase("aod");


    }

    public boolean isVod() {
        return getType().equalsIgnoreCase("vod");


    }

}
