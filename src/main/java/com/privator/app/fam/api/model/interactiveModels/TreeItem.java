/*
 * A plain tree node that carries an id, a name, a poster, parent ids and two display flags, with
 * no JSON annotations. It is built only through the public constructor that takes a
 * GetTreeOutputResponseItems_TreeItem, and its fields are then set through the setters. parentIds
 * starts null, so a list has to be given through setParentIds before addParentId can append to it.
 */
package com.privator.app.fam.api.model.interactiveModels;

import com.privator.app.fam.api.model.structure.BaseStructure;

import java.util.ArrayList;

public class TreeItem extends BaseStructure {
    private ArrayList<Integer> parentIds;
    private int id;
    private String name;
    private String poster;
    private boolean clickable;
    private boolean showEpisode;

    /**
     * Being private, it cannot be called from outside the class.
     */
    private TreeItem() {

    }

    public TreeItem(GetTreeOutputResponseItems_TreeItem treeItem) {

    }

    /**
     * Appends to the list stored by setParentIds, which changes that same list for anyone else who
     * holds it.
     */
    public void addParentId(int id) {
        parentIds.add(id);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this node.
     */
    public ArrayList<Integer> getParentIds() {
        return parentIds;
    }

    public String getPoster() {
        return poster;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isShowEpisode() {
        return showEpisode;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentIds(ArrayList<Integer> parentIds) {
        this.parentIds = parentIds;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setShowEpisode(boolean showEpisode) {
        this.showEpisode = showEpisode;
    }
}
