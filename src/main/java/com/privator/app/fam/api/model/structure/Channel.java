/*
 * Describes one TV channel, parsed by Gson from JSON and passed between Android components as a
 * Parcelable. Annotations map JSON keys onto stream URLs for several protocols, image links, EPG
 * entries, pricing and foreign-app data. Most getters turn a missing value into "" or an empty
 * object, so callers need few null checks. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, including id, vid and channelId from the superclass. CREATOR
 * rebuilds instances through that constructor.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Channel extends BaseContent {

    /**
     * Read from the JSON key "name"; exposed through getName and also as the share name.
     */
    @SerializedName("name")
    private String channelName;

    @SerializedName("hls")
    private String hls;

    @SerializedName("mpeg_dash")
    private String mpeg_dash;

    /**
     * The JSON "icon" value is kept as the thumbnail link and returned by getIconLink and
     * getShareThumbnail.
     */
    @SerializedName("icon")
    private String thumbnailLink;

    @SerializedName("preview")
    private String previewImageLink;

    @SerializedName("description")
    private String description;

    @SerializedName("epg")
    private ArrayList<Epg> epg;

    @SerializedName("currentProgram")
    private Epg currentProgram;

    @SerializedName("seo")
    protected Seo seo;

    @SerializedName("advertisment")
    protected ArrayList<Advertisment> advertisments;

    @SerializedName("type")
    private String type;

    /**
     * Kept as the raw string from JSON; getPlaylist converts it to an int on every call.
     */
    @SerializedName("playlist")
    private String playlist;

    @SerializedName("rtmp")
    private String rtmp;

    @SerializedName("rtsp")
    private String rtsp;

    @SerializedName("image")
    private String image;

    @SerializedName("multicast")
    private String multicast;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private String price;

    /**
     * The JSON key "discPrice" maps to this field; getDisPrice returns "" when it is absent.
     */
    @SerializedName("discPrice")
    private String disPrice;

    @SerializedName("foreignApps")
    private ForeignApp foreignApps;

    public Channel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one place but not the other shifts every later read. Strings that were null when written
     * come back as null, so the null-defaulting getters still apply after unparcelling.
     */
    protected Channel(Parcel in) {
        channelName = in.readString();
        hls = in.readString();
        mpeg_dash = in.readString();
        type = in.readString();
        rtmp = in.readString();
        rtsp = in.readString();
        multicast = in.readString();
        thumbnailLink = in.readString();
        previewImageLink = in.readString();
        description = in.readString();
        epg = in.createTypedArrayList(Epg.CREATOR);
        currentProgram = (Epg) in.readParcelable(Epg.class.getClassLoader());
        seo = in.readParcelable(Seo.class.getClassLoader());
        // id, vid and channelId are not declared in this class, so they are superclass fields,
        // carried through the parcel in this slot.
        id = in.readString();
        vid = in.readString();
        channelId = in.readString();
        advertisments = in.createTypedArrayList(Advertisment.CREATOR);
        price = in.readString();
        disPrice = in.readString();
        foreignApps = in.readParcelable(ForeignApp.class.getClassLoader());
        title = in.readString();
        image = in.readString();
        playlist = in.readString();
    }

    /**
     * The Android framework uses this to rebuild Channel objects, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * Returns "" rather than null when the JSON had no "icon" key.
     */
    public String getIconLink() {
        if (thumbnailLink == null) return "";
        return thumbnailLink;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setImage(String image) {

        this.image = image;
    }

    public String getTitle() {
        if (title == null)
            return "";
        else
            return title;
    }

    public String getImage() {
        if (image == null)
            return "";
        else
            return image;
    }

    public String getMulticast() {
        if (multicast == null)
            return "";
        else
            return multicast;
    }

    public String getName() {
        if (channelName == null)
            return "";
        else
            return channelName;
    }

    /**
     * The four share getters fill the superclass's sharing methods with the name, icon, preview
     * image and the fixed type "channel".
     */
    @Override
    public String getShareName() {
        return getName();
    }

    @Override
    public String getShareThumbnail() {
        return getIconLink();
    }

    @Override
    public String getShareImage() {
        return getPreviewImageLink();
    }

    @Override
    public String getShareType() {
        return "channel";
    }

    public String getDescription() {
        if (description == null)
            return "";
        else
            return description;
    }

    public String getPreviewImageLink() {
        if (previewImageLink == null)
            return "";
        else
            return previewImageLink;
    }

    /**
     * When absent, a fresh empty Epg is returned but not stored, so changes made to it are lost.
     */
    public Epg getCurrentProgram() {
        if (currentProgram == null)
            return new Epg();
        else
            return currentProgram;
    }

    public ArrayList<Epg> getEpg() {
        if (epg == null)
            return new ArrayList<>();
        else
            return epg;
    }

    public String getHls() {
        if (hls == null)
            return "";
        else
            return hls;
    }

    public String getRtmp() {
        if (rtmp == null)
            return "";
        else
            return rtmp;
    }

    public String getRtsp() {
        if (rtsp == null)
            return "";
        else
            return rtsp;
    }

    public String getMpegDash() {
        if (mpeg_dash == null)
            return "";
        else
            return mpeg_dash;
    }

    /**
     * Unlike most getters here, this one can return null when no "seo" value was parsed or
     * parcelled.
     */
    public Seo getSeo() {
        return seo;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setSeo(Seo seo) {
        this.seo = seo;
    }

    /**
     * Falls back to "tv" when no "type" was present, so callers get a non-null type.
     */
    public String getType() {
        if (type == null) return "tv";
        else
            return type;
    }

    public String getPrice() {
        if (price == null)
            return "";
        else
            return price;
    }

    public String getDisPrice() {
        if (disPrice == null)
            return "";
        else
            return disPrice;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    /**
     * Parses the stored string on every call, and any failure yields 0. For example, "12" gives
     * 12, while "abc" or null gives 0. "3000000000" overflows int and also gives 0.
     */
    public int getPlaylist() {
        try {
            return Integer.parseInt(playlist);
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<Advertisment> getAdvertisments() {
        if (this.advertisments == null)
            return new ArrayList<>();
        else
            return advertisments;
    }

    /**
     * May return null, because no default object is substituted here.
     */
    public ForeignApp getForeignApps() {
        return foreignApps;
    }

    public void setForeignApps(ForeignApp foreignApps) {
        this.foreignApps = foreignApps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order mirrors the Parcel constructor field for field, so keep both in step when
     * changing either. Lists and parcelables may be null here; the matching create and read calls
     * then return null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelName);
        dest.writeString(hls);
        dest.writeString(mpeg_dash);
        dest.writeString(type);
        dest.writeString(rtmp);
        dest.writeString(rtsp);
        dest.writeString(multicast);
        dest.writeString(thumbnailLink);
        dest.writeString(previewImageLink);
        dest.writeString(description);
        dest.writeTypedList(epg);
        dest.writeParcelable(currentProgram, flags);
        dest.writeParcelable(seo, flags);
        dest.writeString(id);
        dest.writeString(vid);
        dest.writeString(channelId);
        dest.writeTypedList(advertisments);
        dest.writeString(price);
        dest.writeString(disPrice);
        dest.writeParcelable(foreignApps, flags);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(playlist);
    }
}
