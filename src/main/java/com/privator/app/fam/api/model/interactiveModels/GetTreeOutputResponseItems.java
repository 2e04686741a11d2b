/*
 * One story's tree, as Gson fills it from JSON: the story id, its names in two languages, and a
 * flat list of nodes under "tree". Each node names its parents by id, so links between nodes are
 * kept in the ids and not as object references. The getters return the stored references directly.
 */
package com.privator.app.fam.api.model.interactiveModels;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTreeOutputResponseItems extends BaseStructure {
    @SerializedName("storyId")
    private int storyId;

    @SerializedName("storyNameFA")
    private String storyNameFA;

    @SerializedName("storyNameEN")
    private String storyNameEN;

    /**
     * Flat node list; a node's place in the tree comes from its parentIds, not from its position
     * in this list.
     */
    @SerializedName("tree")
    private List<GetTreeOutputResponseItems_TreeItem> tree;

    public GetTreeOutputResponseItems() {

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

    public List<GetTreeOutputResponseItems_TreeItem> getTree() {
        return tree;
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

    public void setTree(List<GetTreeOutputResponseItems_TreeItem> tree) {
        this.tree = tree;
    }

    /**
     * The tree list prints through each node's own toString.
     */
    @Override
    public String toString() {
        return "GetTreeOutputResponseItems{" +
                "storyId = '" + storyId + '\'' +
                ",storyNameFA = '" + storyNameFA + '\'' +
                ",storyNameEN = '" + storyNameEN + '\'' +
                ",tree = '" + tree + '\'' +
                "}";
    }
}
