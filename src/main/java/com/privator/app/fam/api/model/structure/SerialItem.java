/*
 * An episode or track of a series or album, filled from JSON or built from a single Aod, and
 * passed between components as a Parcelable. Getters pick between paired fields, preferring season
 * over album and episode over track, and turn time strings into milliseconds with a result of 0 on
 * failure. Some getters write their empty default back into the field, so they change the object
 * on first call.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.privator.app.fam.app.AppController;
import com.privator.app.fam.util.TimeParser;
import com.google.gson.annotations.SerializedName;

public class SerialItem extends BaseStructure implements Parcelable {

    public static final Creator<SerialItem> CREATOR = new Creator<SerialItem>() {
        @Override
        public SerialItem createFromParcel(Parcel in) {
            return new SerialItem(in);
        }

        @Override
        public SerialItem[] newArray(int size) {
            return new SerialItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id first and then twelve strings; the Parcel constructor reads them back in the
     * same sequence, so any new field must go into both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(playLink);
        dest.writeString(fileId);
        dest.writeString(webVtt);
        dest.writeString(season);
        dest.writeString(episode);
        dest.writeString(album);
        dest.writeString(track);
        dest.writeString(duration);
        dest.writeString(poster);
        dest.writeString(titleSequenceStart);
        dest.writeString(titleSequenceEnd);
        dest.writeString(endCreditsStart);
    }

    @SerializedName("link")
    private String playLink;

    @SerializedName("thumbs")
    private String webVtt;

    @SerializedName("fileId")
    private String fileId;

    @SerializedName("season")
    private String season;

    @SerializedName("episod")
    private String episode;

    @SerializedName("serial")
    private String album;

    @SerializedName("track")
    private String track;

    @SerializedName("duration")
    private String duration;

    @SerializedName("poster")
    private String poster;

    @SerializedName("download")
    protected Download downloadModel;

    @SerializedName("titleSequenceStart")
    protected String titleSequenceStart;

    @SerializedName("titleSequenceEnd")
    protected String titleSequenceEnd;

    @SerializedName("endCreditsStart")
    protected String endCreditsStart;

    /**
     * Has no JSON mapping; the no-arg constructor sets it from a random number, and Gson calls
     * that constructor when it builds an instance.
     */
    private int id;

    // Set on the item made from the Aod itself (its own play link as the first track).
    private transient boolean itAod;

    /**
     * Gives each new item a random int id, so two items can share an id only by chance.
     */
    public SerialItem() {
        this.id = AppController.getRandom().nextInt();

    }

    /**
     * Calls this() first so the item gets a random id, then copies the play link, poster and title
     * from the Aod and marks the item as coming from it.
     */
    public SerialItem(Aod aod) {
        this();
        playLink = aod.getPlayLink();
        poster = aod.getPosterLink();
        track = aod.getTitle();
        itAod = true;
    }

    public boolean isItAod() {
        return itAod;
    }

    /**
     * Reads the id with readInt before the strings, matching the write order in writeToParcel.
     */
    protected SerialItem(Parcel in) {
        id = in.readInt();
        playLink = in.readString();
        fileId = in.readString();
        webVtt = in.readString();
        season = in.readString();
        episode = in.readString();
        album = in.readString();
        track = in.readString();
        duration = in.readString();
        poster = in.readString();
        titleSequenceStart = in.readString();
        titleSequenceEnd = in.readString();
        endCreditsStart = in.readString();
    }

    public Download getDownloadModel() {
        return downloadModel;
    }

    /**
     * A missing duration is stored as "00:00" on first call, so later reads see that value too.
     */
    public String getDuration() {
        if (duration == null)
            duration = "00:00";
        return duration;
    }

    public String getEndCreditsStart() {
        return endCreditsStart;
    }

    /**
     * Any failure in TimeParser, including a missing value passed through as null, gives 0 instead
     * of an exception.
     */
    public long getEndCreditsStartMillis() {
        try {
            return TimeParser.parseTimeToMillis(getEndCreditsStart());
        } catch (Exception err) {
            return 0;
        }
    }

    /**
     * Replaces null episode and track with "" in place, so getTrack returns "" afterwards. Episode
     * wins when it is non-empty; for example episode "" with track "Intro" gives "Intro", and both
     * empty gives "".
     */
    public String getEpisode() {
        if (episode == null)
            episode = "";
        if (track == null)
            track = "";
        if (episode.length() == 0 && track.length() == 0)
            return "";
        else if (episode.length() > 0)
            return episode;
        else
            return track;
    }

    public String getFileId() {
        return fileId;
    }

    public int getId() {
        return id;
    }

    public String getPlayLink() {
        return playLink;
    }

    public String getPoster() {
        if (poster == null)
            poster = "";
        return poster;
    }

    /**
     * Like getEpisode: null season and album become "" in place, then a non-empty season is
     * returned, otherwise the album.
     */
    public String getSeason() {
        if (season == null)
            season = "";
        if (album == null)
            album = "";

        if (season.length() == 0 && album.length() == 0)
            return "";
        else if (season.length() > 0)
            return season;
        else
            return album;
    }

    public String getTitleSequenceEnd() {
        return titleSequenceEnd == null ? "" : titleSequenceEnd;
    }

    /**
     * The getter hands "" for a missing value to TimeParser; if parsing throws, the result is 0.
     */
    public long getTitleSequenceEndMillis() {
        try {
            return TimeParser.parseTimeToMillis(getTitleSequenceEnd());
        } catch (Exception err) {
            return 0;
        }
    }

    public String getTitleSequenceStart() {
        return titleSequenceStart == null ? "" : titleSequenceStart;
    }

    /**
     * The start mark follows the same rule: 0 whenever TimeParser throws.
     */
    public long getTitleSequenceStartMillis() {
        try {
            return TimeParser.parseTimeToMillis(getTitleSequenceStart());
        } catch (Exception err) {
            return 0;
        }
    }

    public String getTrack() {
        return track;
    }

    public String getWebVtt() {
        return webVtt;
    }

    public void setDownloadModel(Download downloadModel) {
        this.downloadModel = downloadModel;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setTitleSequenceEnd(String titleSequenceEnd) {
        this.titleSequenceEnd = titleSequenceEnd;
    }

    public void setTitleSequenceStart(String titleSequenceStart) {
        this.titleSequenceStart = titleSequenceStart;
    }

    public void setTrack(String track) {
        this.track = track;
    }
}
