/*
 * Holds one video-on-demand item. Gson reads it from JSON, Room stores it as an entity, and it is
 * passed between Android components as a Parcelable. Instances come from JSON, from a Parcel
 * through CREATOR, or from an episode, series-episode or promotion model through the copying
 * constructors, and each of those constructors fills only some fields. The Parcel constructor and
 * writeToParcel must move the same fields in the same order, because a Parcel holds values by
 * position only. Most getters replace null with an empty string, empty collection or zero, and the
 * price and time getters parse their stored strings on every call.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Entity;

import com.privator.app.fam.api.model.SerialMetaData;
import com.privator.app.fam.api.model.output.EpisodeDetailsModel;
import com.privator.app.fam.api.model.seriesData.VodEpisode;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.util.TimeParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Entity
public class Vod extends BaseContent {
    /**
     * Rebuilds instances on the receiving side by handing the Parcel to the protected constructor,
     * which reads fields back in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Vod> CREATOR = new Parcelable.Creator<Vod>() {
        @Override
        public Vod createFromParcel(Parcel in) {
            return new Vod(in);
        }

        @Override
        public Vod[] newArray(int size) {
            return new Vod[size];
        }
    };
    /**
     * Raw date text from the "date" key; getInsertDate returns it unchanged, so it may be null.
     */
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
    /**
     * Read from the "thumbs" key and exposed by getWebVtt, with null turned into an empty string.
     */
    @SerializedName("thumbs")
    protected String webVtt;
    /**
     * Prices are kept as text so values with comma separators can arrive from JSON; getPrice and
     * getDiscprice strip the commas and parse to int.
     */
    @SerializedName("price")
    protected String price;
    @SerializedName("discPrice")
    protected String discPrice;
    @SerializedName("trailer")
    protected String trailerPlayLink;
    /**
     * Boxed so a missing key stays null; isCinema_online treats null as false.
     */
    @SerializedName("cinema_online")
    public Boolean cinema_online;
    /**
     * Text flag that getIsSerial compares case-insensitively with "true".
     */
    @SerializedName("serial")
    protected String serial;
    @SerializedName("serialItems")
    protected ArrayList<SerialItem> serialItems;
    @SerializedName("duration")
    protected String duration;
    @SerializedName("poll")
    protected ArrayList<Poll> poll;
    @SerializedName("advertisment")
    protected ArrayList<Advertisment> advertisments;
    @SerializedName("extra_metadata")
    protected ArrayList<ExtraMetadata> extra_metadata;
    @SerializedName("userActivity")
    protected UserActivity userActivity;
    @SerializedName("download")
    protected Download downloadModel;
    @SerializedName("serialMetaData")
    protected SerialMetaData serialMetaData;
    @SerializedName("subtitle")
    protected ArrayList<Subtitle> subtitle;
    @SerializedName("series")
    protected Series series;
    @SerializedName("seo")
    protected Seo seo;
    /**
     * Set only from JSON: no constructor here assigns it and the parcel methods skip it, so after
     * unparceling it is false.
     */
    @SerializedName("isTrailer")
    private boolean isTrailer;
    @SerializedName("commentable")
    private boolean commentable;
    @SerializedName("critics")
    private String critics;
    @SerializedName("copyright")
    protected boolean isCopyRight;
    /**
     * Time strings for skip markers; the matching Millis getters convert them with TimeParser and
     * return 0 when it throws.
     */
    @SerializedName("titleSequenceStart")
    protected String titleSequenceStart;
    @SerializedName("titleSequenceEnd")
    protected String titleSequenceEnd;
    @SerializedName("endCreditsStart")
    protected String endCreditsStart;

    /**
     * Leaves every field at its default; most getters below still return non-null values.
     */
    public Vod() {
        super();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so moving, adding or removing
     * one read without the matching write shifts every later field. cinema_online, isTrailer,
     * downloadModel, series and seo are not in the parcel, so they come back null or false. id,
     * vid and channelId are declared in a superclass and assigned directly here.
     */
    protected Vod(Parcel in) {
        insertDate = in.readString();
        description = in.readString();
        metaData = in.readString();
        posterLink = in.readString();
        posterThumbnailLink = in.readString();
        backgroundLink = in.readString();
        imagesLink = in.createStringArray();
        title = in.readString();
        playLink = in.readString();
        webVtt = in.readString();
        price = in.readString();
        discPrice = in.readString();
        trailerPlayLink = in.readString();
        serial = in.readString();
        // Typed lists are rebuilt with each element class's CREATOR; a list written as null comes
        // back null.
        serialItems = in.createTypedArrayList(SerialItem.CREATOR);
        duration = in.readString();
        poll = in.createTypedArrayList(Poll.CREATOR);
        advertisments = in.createTypedArrayList(Advertisment.CREATOR);
        extra_metadata = in.createTypedArrayList(ExtraMetadata.CREATOR);
        // Nested parcelables are read with their own class's loader so their types can be
        // resolved.
        userActivity = in.readParcelable(UserActivity.class.getClassLoader());
        serialMetaData = in.readParcelable(SerialMetaData.class.getClassLoader());
        subtitle = in.createTypedArrayList(Subtitle.CREATOR);
        id = in.readString();
        vid = in.readString();
        channelId = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel.
        commentable = in.readByte() != 0;
        critics = in.readString();
        isCopyRight = in.readByte() != 0;
        titleSequenceStart = in.readString();
        titleSequenceEnd = in.readString();
        endCreditsStart = in.readString();
    }

    /**
     * Copies an episode's details. The episode id and critics rating are turned into text through
     * String.valueOf, and the fields this model does not supply stay null.
     */
    public Vod(EpisodeDetailsModel episodeDetailsModel) {
        id = String.valueOf(episodeDetailsModel.getEpisodeId());
        insertDate = episodeDetailsModel.getCreateDate();
        description = episodeDetailsModel.getEpisodeDescription();
        posterLink = episodeDetailsModel.getEpisodePoster();
        backgroundLink = episodeDetailsModel.getEpisodeBackground();
        title = episodeDetailsModel.getEpisodeNameFA();
        // The episode's single metadata object becomes the only entry of a new list.
        extra_metadata = new ArrayList<>();
        extra_metadata.add(0, episodeDetailsModel.getMetaData());
        isCopyRight = episodeDetailsModel.getHasCopyright();
        commentable = episodeDetailsModel.getHasComments();
        critics = String.valueOf(episodeDetailsModel.getEpisodeCriticsRating());
    }

    /**
     * Copies only title, id, description and poster. The series description fills description, and
     * the episode's poster link goes into posterThumbnailLink, not posterLink.
     */
    public Vod(VodEpisode model) {
        this.title = model.getTitle();
        this.id = model.getContentId();
        this.description = model.getSeriesDesc();
        this.posterThumbnailLink = model.getPosterLink();
    }

    /**
     * Copies the promotion field by field. The serial flag is stored as its toString text, which
     * getIsSerial later compares with "true". serialMetaData, series, seo and download data are
     * not copied.
     */
    public Vod(Promotion promotion) {
        id = String.valueOf(promotion.getId());
        serial = promotion.getIsSerial().toString();
        insertDate = promotion.getInsertDate();
        description = promotion.getDescription();
        metaData = promotion.getMetaData();
        posterLink = promotion.getPosterLink();
        posterThumbnailLink = promotion.getPosterThumbnailLink();
        backgroundLink = promotion.getBackgroundLink();
        imagesLink = promotion.getImagesLink();
        title = promotion.getTitle();
        playLink = promotion.getPlayLink();
        webVtt = promotion.getWebVtt();
        price = promotion.getPrice();
        discPrice = promotion.getDiscPrice();
        trailerPlayLink = promotion.getTrailerPlayLink();
        serialItems = promotion.getSerialItems();
        duration = promotion.getRawDuration();
        poll = promotion.getPoll();
        advertisments = promotion.getAdvertisments();
        extra_metadata = promotion.getExtraMetadata();
        userActivity = promotion.getUserActivity();
        subtitle = promotion.subtitle;
    }

    /**
     * Builds a VodEpisode with every null field replaced by an empty string. Image links are
     * joined with commas, so {"a.jpg","b.jpg"} becomes "a.jpg,b.jpg". The status argument is
     * "Active" when a Series is attached and "Inactive" otherwise, and the literal empty strings
     * fill positions not taken from this object.
     */
    public VodEpisode createVodEpisodeFromVod() {
        return new VodEpisode(id != null ? id : "", posterLink != null ? posterLink : "",
                "", "", "",
                posterThumbnailLink != null ? posterThumbnailLink : "", "",
                backgroundLink != null ? backgroundLink : "",
                imagesLink != null ? String.join(",", imagesLink) : "", title != null ? title : "",
                insertDate != null ? insertDate : "", series != null ? "Active" : "Inactive",
                description != null ? description : "");
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract with the Parcel constructor, so change both together;
     * typed lists rely on each element type's CREATOR when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(insertDate);
        dest.writeString(description);
        dest.writeString(metaData);
        dest.writeString(posterLink);
        dest.writeString(posterThumbnailLink);
        dest.writeString(backgroundLink);
        dest.writeStringArray(imagesLink);
        dest.writeString(title);
        dest.writeString(playLink);
        dest.writeString(webVtt);
        dest.writeString(price);
        dest.writeString(discPrice);
        dest.writeString(trailerPlayLink);
        dest.writeString(serial);
        dest.writeTypedList(serialItems);
        dest.writeString(duration);
        dest.writeTypedList(poll);
        dest.writeTypedList(advertisments);
        dest.writeTypedList(extra_metadata);
        dest.writeParcelable(userActivity, flags);
        dest.writeParcelable(serialMetaData, flags);
        dest.writeTypedList(subtitle);
        dest.writeString(id);
        dest.writeString(vid);
        dest.writeString(channelId);
        dest.writeByte((byte) (commentable ? 1 : 0));
        dest.writeString(critics);
        dest.writeByte((byte) (isCopyRight ? 1 : 0));
        dest.writeString(titleSequenceStart);
        dest.writeString(titleSequenceEnd);
        dest.writeString(endCreditsStart);
    }

    /**
     * Returns a new empty list when the field is null; that list is not stored, so adding to it
     * does not change this object.
     */
    public ArrayList<Advertisment> getAdvertisments() {
        return advertisments == null ? new ArrayList<>() : advertisments;
    }

    public String getBackgroundLink() {
        return backgroundLink == null ? "" : backgroundLink;
    }

    /**
     * Defaults to "0" rather than an empty string when absent.
     */
    public String getCritics() {
        return critics == null ? "0" : critics;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    /**
     * Parses the discounted price as an int after removing commas, so "1,250" becomes 1250. A null
     * field is first set to "0", and the comma-free text is written back to the field. Any text
     * Integer.valueOf rejects, such as "12.5" or a value beyond int range, yields 0.
     */
    public int getDiscprice() {
        if (discPrice == null)
            discPrice = "0";

        discPrice = discPrice.replace(",", "");
        try {
            return Integer.valueOf(discPrice);
        } catch (Throwable e) {
            return 0;
        }
    }

    public Download getDownloadModel() {
        return downloadModel;
    }

    /**
     * Null and empty text both yield an empty string.
     */
    public String getDuration() {
        if (TextUtils.isEmpty(duration))
            return "";

        return duration;
    }

    /**
     * Returns the raw value, which may be null, unlike the title sequence getters.
     */
    public String getEndCreditsStart() {
        return endCreditsStart;
    }

    /**
     * Passes the raw, possibly null string to TimeParser; any exception it throws gives 0.
     */
    public long getEndCreditsStartMillis() {
        try {
            return TimeParser.parseTimeToMillis(getEndCreditsStart());
        } catch (Exception ignore) {
            return 0;
        }
    }

    public ArrayList<ExtraMetadata> getExtraMetadata() {
        return extra_metadata == null ? new ArrayList<>() : extra_metadata;
    }

    public String[] getImagesLink() {
        return imagesLink == null ? new String[0] : imagesLink;
    }

    public String getInsertDate() {
        return insertDate;
    }

    /**
     * True only for text equal to "true" ignoring case, such as "TRUE"; null, "false" or "1" give
     * false.
     */
    public Boolean getIsSerial() {
        if (serial == null)
            return false;

        return serial.equalsIgnoreCase("true");
    }

    /**
     * Selects the VOD layout constant for this item.
     */
    @Override
    public int getLayout1() {
        return Layouts.VOD;
    }

    public String getMetaData() {
        return metaData == null ? "" : metaData;
    }

    public String getPlayLink() {
        return playLink == null ? "" : playLink;
    }

    /**
     * May return null, since unlike most getters here it has no empty fallback.
     */
    public ArrayList<Poll> getPoll() {
        return poll;
    }

    public String getPosterLink() {
        return posterLink == null ? "" : posterLink;
    }

    public String getPosterThumbnailLink() {
        return posterThumbnailLink == null ? "" : posterThumbnailLink;
    }

    /**
     * Follows the same rules as getDiscprice: null becomes "0", commas are stripped and stored
     * back, and unparsable text gives 0.
     */
    public int getPrice() {
        if (price == null)
            price = "0";

        price = price.replace(",", "");
        try {
            return Integer.valueOf(price);
        } catch (Throwable e) {
            return 0;
        }
    }

    public Seo getSeo() {
        return seo;
    }

    public ArrayList<SerialItem> getSerialItems() {
        return serialItems == null ? new ArrayList<>() : serialItems;
    }

    public SerialMetaData getSerialMetaData() {
        return serialMetaData;
    }

    public Series getSeries() {
        return series;
    }

    /**
     * The share values reuse the null-safe getters, so they return empty strings instead of null.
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
        return "vod";
    }

    /**
     * May return null when no subtitles were set.
     */
    public ArrayList<Subtitle> getSubtitles() {
        return subtitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTitleSequenceEnd() {
        return titleSequenceEnd == null ? "" : titleSequenceEnd;
    }

    /**
     * Parses the null-safe string, so a missing value reaches TimeParser as an empty string; any
     * exception yields 0.
     */
    public long getTitleSequenceEndMillis() {
        try {
            return TimeParser.parseTimeToMillis(getTitleSequenceEnd());
        } catch (Exception ignore) {
            return 0;
        }
    }

    public String getTitleSequenceStart() {
        return titleSequenceStart == null ? "" : titleSequenceStart;
    }

    public long getTitleSequenceStartMillis() {
        try {
            return TimeParser.parseTimeToMillis(getTitleSequenceStart());
        } catch (Exception ignore) {
            return 0;
        }
    }

    public String getTrailerPlayLink() {
        return trailerPlayLink == null ? "" : trailerPlayLink;
    }

    /**
     * A missing activity yields a fresh UserActivity that is not stored, so changes made to it are
     * lost.
     */
    public UserActivity getUserActivity() {
        return userActivity == null ? new UserActivity() : userActivity;
    }

    public String getWebVtt() {
        return webVtt == null ? "" : webVtt;
    }

    /**
     * Checks for null before unboxing the Boolean, so a missing key gives false instead of an
     * exception.
     */
    public boolean isCinema_online() {
        if (cinema_online == null)
            return false;

        return cinema_online;
    }

    public boolean isCommentable() {
        return commentable;
    }

    public boolean isCopyRight() {
        return isCopyRight;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    public void setAdvertisments(ArrayList<Advertisment> advertisments) {
        this.advertisments = advertisments;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    public void setPosterLink(String posterLink) {
        this.posterLink = posterLink;
    }

    public void setSeo(Seo seo) {
        this.seo = seo;
    }

    public void setSerialMetaData(SerialMetaData serialMetaData) {
        this.serialMetaData = serialMetaData;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSequenceEnd(String titleSequenceEnd) {
        this.titleSequenceEnd = titleSequenceEnd;
    }

    public void setTitleSequenceStart(String titleSequenceStart) {
        this.titleSequenceStart = titleSequenceStart;
    }

    public void setTrailerPlayLink(String trailerPlayLink) {
        this.trailerPlayLink = trailerPlayLink;
    }
}
