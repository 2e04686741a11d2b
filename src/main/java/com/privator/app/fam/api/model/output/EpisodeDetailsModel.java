/*
 * Holds one episode's details parsed from JSON and replaces missing values with defaults when they
 * are read. Missing strings become empty strings, the numeric ids and the rating become -1, the
 * two flags become false, and missing metadata becomes a new ExtraMetadata. getFirstEpisode and
 * getStoryName are the exceptions: they return their fields as they are, so they can be null.
 * Setters store values unchanged, including null, and the getters apply the defaults again on the
 * next read.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.ExtraMetadata;
import com.google.gson.annotations.SerializedName;

public class EpisodeDetailsModel {

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("episodeBackground")
    private String episodeBackground;

    @SerializedName("episodeBrief")
    private String episodeBrief;

    /**
     * Boxed so that a missing key stays null; the getter then turns it into -1.
     */
    @SerializedName("episodeCriticsRating")
    private Integer episodeCriticsRating;

    @SerializedName("episodeDescription")
    private String episodeDescription;

    /**
     * The -1 fallback cannot be told apart from a real id of -1 sent by the server.
     */
    @SerializedName("episodeId")
    private Integer episodeId;
    @SerializedName("episodeNameEN")
    private String episodeNameEN;

    @SerializedName("episodeNameFA")
    private String episodeNameFA;
    @SerializedName("episodePoster")
    private String episodePoster;

    @SerializedName("firstEpisode")
    private Boolean firstEpisode;

    @SerializedName("hasComments")
    private Boolean hasComments;

    @SerializedName("hasCopyright")
    private Boolean hasCopyright;

    /**
     * The JSON key is "episodeMetaData", while the field and its accessors are named metaData.
     */
    @SerializedName("episodeMetaData")
    private ExtraMetadata metaData;

    @SerializedName("storyId")
    private Integer storyId;

    @SerializedName("storyName")
    private String storyName;

    public String getCreateDate() {
        return createDate == null ? "" : createDate;
    }

    public String getEpisodeBackground() {
        return episodeBackground == null ? "" : episodeBackground;
    }

    public String getEpisodeBrief() {
        return episodeBrief == null ? "" : episodeBrief;
    }

    /**
     * Example: JSON without episodeCriticsRating leaves null, so this returns -1, while a sent
     * value of 7 returns 7.
     */
    public Integer getEpisodeCriticsRating() {
        return episodeCriticsRating != null ? episodeCriticsRating : -1;
    }

    public String getEpisodeDescription() {
        return episodeDescription == null ? "" : episodeDescription;
    }

    public Integer getEpisodeId() {
        return episodeId != null ? episodeId : -1;
    }

    public String getEpisodeNameEN() {
        return episodeNameEN == null ? "" : episodeNameEN;
    }

    public String getEpisodeNameFA() {
        return episodeNameFA == null ? "" : episodeNameFA;
    }

    public String getEpisodePoster() {
        return episodePoster == null ? "" : episodePoster;
    }

    /**
     * Returns null when the key was absent, so unboxing the result into a boolean throws
     * NullPointerException.
     */
    public Boolean getFirstEpisode() {
        return firstEpisode;
    }

    /**
     * A missing key reads as false, so callers cannot tell an absent value from an explicit false.
     */
    public Boolean getHasComments() {
        return hasComments != null ? hasComments : false;
    }

    public Boolean getHasCopyright() {
        return hasCopyright != null ? hasCopyright : false;
    }

    /**
     * On a null field, each call builds a new ExtraMetadata and edits to it are lost; setMetaData
     * keeps one.
     */
    public ExtraMetadata getMetaData() {
        return metaData == null ? new ExtraMetadata() : metaData;
    }

    public Integer getStoryId() {
        return storyId != null ? storyId : -1;
    }

    /**
     * Returns null for a missing key, unlike the other string getters, which return an empty
     * string.
     */
    public String getStoryName() {
        return storyName;
    }

    /**
     * Setting null does not break reads, because the getter maps it back to an empty string.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEpisodeBackground(String episodeBackground) {
        this.episodeBackground = episodeBackground;
    }

    public void setEpisodeBrief(String episodeBrief) {
        this.episodeBrief = episodeBrief;
    }

    public void setEpisodeCriticsRating(Integer episodeCriticsRating) {
        this.episodeCriticsRating = episodeCriticsRating;
    }

    public void setEpisodeDescription(String episodeDescription) {
        this.episodeDescription = episodeDescription;
    }

    public void setEpisodeId(Integer episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeNameEN(String episodeNameEN) {
        this.episodeNameEN = episodeNameEN;
    }

    public void setEpisodeNameFA(String episodeNameFA) {
        this.episodeNameFA = episodeNameFA;
    }

    public void setEpisodePoster(String episodePoster) {
        this.episodePoster = episodePoster;
    }

    public void setFirstEpisode(Boolean firstEpisode) {
        this.firstEpisode = firstEpisode;
    }

    public void setHasComments(Boolean hasComments) {
        this.hasComments = hasComments;
    }

    public void setHasCopyright(Boolean hasCopyright) {
        this.hasCopyright = hasCopyright;
    }

    public void setMetaData(ExtraMetadata metaData) {
        this.metaData = metaData;
    }

    public void setStoryId(Integer storyId) {
        this.storyId = storyId;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }
}
