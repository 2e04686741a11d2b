/*
 * One story entry from the story-list response, filled by Gson through the no-argument constructor
 * and the annotated keys. It carries names in two languages, text and image fields, and three
 * episode references: the first episode, the one last watched, and the one to watch next. Each
 * episode reference is a GetStoriesOutputResponseItems_episode, so the JSON nests an object with
 * "id" and "nameFA" under each of those keys. Every getter and setter reads or writes the field as
 * is, with no checks.
 */
package com.privator.app.fam.api.model.interactiveModels;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

public class GetStoriesOutputResponseItems extends BaseStructure {
    /**
     * Stays 0 if the JSON has no "storyId", since Gson leaves unset ints at their default.
     */
    @SerializedName("storyId")
    private int storyId;

    @SerializedName("storyNameFA")
    private String storyNameFA;

    /**
     * Null when the JSON omits "firstEpisode" or sends it as null; callers need to check before
     * reading its id.
     */
    @SerializedName("firstEpisode")
    private GetStoriesOutputResponseItems_episode firstEpisode;

    @SerializedName("storyNameEN")
    private String storyNameEN;

    /**
     * Same episode shape as firstEpisode, holding the entry named "lastWatchedEpisode"; it is null
     * when the key is missing.
     */
    @SerializedName("lastWatchedEpisode")
    private GetStoriesOutputResponseItems_episode lastWatchedEpisode;

    @SerializedName("storyDescription")
    private String storyDescription;

    @SerializedName("storyBackground")
    private String storyBackground;

    @SerializedName("storyBrief")
    private String storyBrief;

    @SerializedName("storyPoster")
    private String storyPoster;

    /**
     * Same shape as the other two episode fields; null when "toWatchEpisode" is absent.
     */
    @SerializedName("toWatchEpisode")
    private GetStoriesOutputResponseItems_episode toWatchEpisode;

    public GetStoriesOutputResponseItems() {

    }

    public GetStoriesOutputResponseItems_episode getFirstEpisode() {
        return firstEpisode;
    }

    public GetStoriesOutputResponseItems_episode getLastWatchedEpisode() {
        return lastWatchedEpisode;
    }

    public String getStoryBackground() {
        return storyBackground;
    }

    public String getStoryBrief() {
        return storyBrief;
    }

    public String getStoryDescription() {
        return storyDescription;
    }

    public int getStoryId() {
        return storyId;
    }

    public String getStoryNameEN() {
        return storyNameEN;
    }

    public String getStoryNameFA() {
        return storyNameFA;
    }

    public String getStoryPoster() {
        return storyPoster;
    }

    public GetStoriesOutputResponseItems_episode getToWatchEpisode() {
        return toWatchEpisode;
    }

    public void setFirstEpisode(GetStoriesOutputResponseItems_episode firstEpisode) {
        this.firstEpisode = firstEpisode;
    }

    public void setLastWatchedEpisode(GetStoriesOutputResponseItems_episode lastWatchedEpisode) {
        this.lastWatchedEpisode = lastWatchedEpisode;
    }

    public void setStoryBackground(String storyBackground) {
        this.storyBackground = storyBackground;
    }

    public void setStoryBrief(String storyBrief) {
        this.storyBrief = storyBrief;
    }

    public void setStoryDescription(String storyDescription) {
        this.storyDescription = storyDescription;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public void setStoryNameEN(String storyNameEN) {
        this.storyNameEN = storyNameEN;
    }

    public void setStoryNameFA(String storyNameFA) {
        this.storyNameFA = storyNameFA;
    }

    public void setStoryPoster(String storyPoster) {
        this.storyPoster = storyPoster;
    }

    public void setToWatchEpisode(GetStoriesOutputResponseItems_episode toWatchEpisode) {
        this.toWatchEpisode = toWatchEpisode;
    }

    /**
     * Labels each value with its JSON key rather than the field name, and nested episodes print
     * through their own toString, so a null episode shows as 'null'.
     */
    @Override
    public String toString() {
        return "GetStoriesOutputResponseItems{" +
                "storyId = '" + storyId + '\'' +
                ",storyNameFA = '" + storyNameFA + '\'' +
                ",firstEpisode = '" + firstEpisode + '\'' +
                ",storyNameEN = '" + storyNameEN + '\'' +
                ",lastWatchedEpisode = '" + lastWatchedEpisode + '\'' +
                ",storyDescription = '" + storyDescription + '\'' +
                ",storyBackground = '" + storyBackground + '\'' +
                ",storyBrief = '" + storyBrief + '\'' +
                ",storyPoster = '" + storyPoster + '\'' +
                ",toWatchEpisode = '" + toWatchEpisode + '\'' +
                "}";
    }
}
