/*
 * Holds the play-link payload Gson reads from responseItems: login, subscriber, free and star
 * flags, the agent and IP strings, the content id and type, the stream links, a trailer, a traffic
 * status with its text, and an optional recommendation block. PlayLinkOutput hands it out through
 * getResponse, and Link and Recommendation are its nested parts. Most fields have getters and
 * setters, but operatorData, trafficStatus and trafficStatusTxt have only getters, so in this code
 * Gson's reflective write is what fills them.
 */
package com.privator.app.fam.api.model.playLink;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayLinkModel extends BaseStructure {
    /**
     * The four boolean flags are primitives, so a key missing from the JSON reads back as false
     * and cannot be told apart from an explicit false.
     */
    @SerializedName("isLogin")
    private boolean isLogin;

    @SerializedName("agent")
    private String agent;

    @SerializedName("isSubscriber")
    private boolean isSubscriber;

    @SerializedName("isFree")
    private boolean isFree;

    @SerializedName("isStar")
    private boolean isStar;

    @SerializedName("ip")
    private String ip;

    @SerializedName("recommendation")
    private Recommendation recommendation;

    /**
     * A concrete ArrayList, so the getter and setter both use that exact class; the getter returns
     * the stored list itself, so edits to it change this model.
     */
    @SerializedName("links")
    private ArrayList<Link> links;

    @SerializedName("trafficStatusTxt")
    private String trafficStatusTxt;

    @SerializedName("trailer")
    private String trailer;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("contentId")
    private String contentId;

    /**
     * A boxed Integer, unlike the flags, so an absent trafficStatus stays null; check for null
     * before unboxing it into an int.
     */
    @SerializedName("trafficStatus")
    private Integer trafficStatus;

    /**
     * Nested object mapped from the operatorData key; it stays null when the key is absent.
     */
    @SerializedName("operatorData")
    private OperatorData operatorData;

    public OperatorData getOperatorData() {
        return operatorData;
    }

    public String getAgent() {
        return agent;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getIp() {
        return ip;
    }

    public ArrayList<Link> getLinks() {
        return links;
    }

    public Recommendation getRecommendation() {
        return recommendation;
    }

    public Integer getTrafficStatus() {
        return trafficStatus;
    }

    public String getTrafficStatusTxt() {
        return trafficStatusTxt;
    }

    public String getTrailer() {
        return trailer;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public boolean isIsLogin() {
        return isLogin;
    }

    public boolean isIsStar() {
        return isStar;
    }

    public boolean isIsSubscriber() {
        return isSubscriber;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setIsStar(boolean isStar) {
        this.isStar = isStar;
    }

    public void setIsSubscriber(boolean isSubscriber) {
        this.isSubscriber = isSubscriber;
    }

    public void setLinks(ArrayList<Link> links) {
        this.links = links;
    }

    public void setRecommendation(Recommendation recommendation) {
        this.recommendation = recommendation;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    /**
     * Labels its output GetTreeOutputResponseItems and prints only isLogin through contentId,
     * leaving out trailer, trafficStatus, trafficStatusTxt and operatorData. recommendation and
     * links print through their own toString, giving Recommendation{...} and [LinksItem{...},
     * ...].
     */
    @Override
    public String toString() {
        return
                "GetTreeOutputResponseItems{" +
                        "isLogin = '" + isLogin + '\'' +
                        ",agent = '" + agent + '\'' +
                        ",isSubscriber = '" + isSubscriber + '\'' +
                        ",isFree = '" + isFree + '\'' +
                        ",isStar = '" + isStar + '\'' +
                        ",ip = '" + ip + '\'' +
                        ",recommendation = '" + recommendation + '\'' +
                        ",links = '" + links + '\'' +
                        ",contentType = '" + contentType + '\'' +
                        ",contentId = '" + contentId + '\'' +
                        "}";
    }
}
