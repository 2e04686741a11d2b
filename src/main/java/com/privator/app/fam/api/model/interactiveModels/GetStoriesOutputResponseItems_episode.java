/*
 * The id and Persian-language name of one episode, nested inside a story entry under its three
 * episode keys; a missing "id" leaves it at 0.
 */
package com.privator.app.fam.api.model.interactiveModels;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

public class GetStoriesOutputResponseItems_episode extends BaseStructure {
    @SerializedName("id")
    private int id;

    @SerializedName("nameFA")
    private String nameFA;

    public GetStoriesOutputResponseItems_episode() {

    }

    public int getId() {
        return id;
    }

    public String getNameFA() {
        return nameFA;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNameFA(String nameFA) {
        this.nameFA = nameFA;
    }

    /**
     * Prints nameFA before id, the reverse of the field order.
     */
    @Override
    public String toString() {
        return "GetStoriesOutputResponseItems_episode{" +
                "nameFA = '" + nameFA + '\'' +
                ",id = '" + id + '\'' +
                "}";
    }
}
