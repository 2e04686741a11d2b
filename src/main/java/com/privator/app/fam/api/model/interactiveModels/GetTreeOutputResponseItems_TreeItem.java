/*
 * One node of a story tree as Gson fills it. Several fields take their JSON key from a different
 * name: poster from "childPoster", id from "childId", and parentIds from "parentId", which is an
 * array of ids. A node names its parents by id, so a node may list more than one parent, and an
 * empty or null list leaves it with none.
 */
package com.privator.app.fam.api.model.interactiveModels;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTreeOutputResponseItems_TreeItem extends BaseStructure {
    @SerializedName("parentNameEN")
    private String parentNameEN;

    /**
     * Filled from the "childPoster" key, not "poster"; renaming the annotation breaks the mapping.
     */
    @SerializedName("childPoster")
    private String poster;

    @SerializedName("clickable")
    private boolean clickable;

    @SerializedName("childNameFA")
    private String childNameFA;

    @SerializedName("childNameEN")
    private String childNameEN;

    /**
     * False when "isWatch" is absent, since Gson leaves unset booleans at their default.
     */
    @SerializedName("isWatch")
    private boolean isWatch;

    /**
     * Node id from "childId"; parent links elsewhere point to this value.
     */
    @SerializedName("childId")
    private int id;

    /**
     * Ids of the nodes this one hangs under; JSON "parentId" must be an array, as Gson cannot read
     * a single number into a list.
     */
    @SerializedName("parentId")
    private ArrayList<Integer> parentIds;

    public GetTreeOutputResponseItems_TreeItem() {

    }

    public String getChildNameEN() {
        return childNameEN;
    }

    public String getChildNameFA() {
        return childNameFA;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Integer> getParentIds() {
        return parentIds;
    }

    public String getParentNameEN() {
        return parentNameEN;
    }

    public String getPoster() {
        return poster;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isWatch() {
        return isWatch;
    }

    public void setChildNameEN(String childNameEN) {
        this.childNameEN = childNameEN;
    }

    public void setChildNameFA(String childNameFA) {
        this.childNameFA = childNameFA;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the same field as setParentIds, so either one replaces the whole parent list.
     */
    public void setParentId(ArrayList<Integer> parentId) {
        this.parentIds = parentId;
    }

    public void setParentIds(ArrayList<Integer> parentIds) {
        this.parentIds = parentIds;
    }

    public void setParentNameEN(String parentNameEN) {
        this.parentNameEN = parentNameEN;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setWatch(boolean watch) {
        isWatch = watch;
    }

    /**
     * Uses the JSON key names as labels, except that isWatch prints as showEpisode.
     */
    @Override
    public String toString() {
        return "GetTreeOutputResponseItems_TreeItem{" +
                "parentNameEN = '" + parentNameEN + '\'' +
                ",childPoster = '" + poster + '\'' +
                ",clickable = '" + clickable + '\'' +
                ",childNameFA = '" + childNameFA + '\'' +
                ",childNameEN = '" + childNameEN + '\'' +
                ",showEpisode = '" + isWatch + '\'' +
                ",childId = '" + id + '\'' +
                ",parentId = '" + parentIds + '\'' +
                "}";
    }
}
