/*
 * Models one online cinema subscription as Gson reads it, with its contents, dates, duration and
 * titles. Most getters return the raw values, which may be null. getFullTitle joins the title with
 * the package title, and isExpired treats a missing expired flag as false.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileCinemaOnlineSubscription {

    /**
     * Stays null when the response has no content key, and getContents passes that null on.
     */
    @SerializedName("content")
    private List<Content> contents = null;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("duration")
    private String duration;
    @SerializedName("durationType")
    private String durationType;
    /**
     * Boxed, so it is null when the key is absent. getExpired returns that null, while isExpired
     * reads it as false.
     */
    @SerializedName("expired")
    private Boolean expired;
    @SerializedName("expiredAt")
    private String expiredAt;
    @SerializedName("id")
    private String id;
    @SerializedName("package_title")
    private String packageTitle;
    @SerializedName("posterLink")
    private String posterLink;
    /**
     * A primitive, so a missing key leaves it at 0.
     */
    @SerializedName("remainingUntilExpiry")
    private int remainingUntilExpiry;
    @SerializedName("subscription_id")
    private String subscriptionId;
    @SerializedName("title")
    private String title;

    public List<Content> getContents() {
        return contents;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationType() {
        return durationType;
    }

    public Boolean getExpired() {
        return expired;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    /**
     * For title "Gold" and package title "Monthly" this gives "Gold (Monthly)". With a null or
     * empty package title it returns the title alone.
     */
    public String getFullTitle(){
        String fullTitle = getTitle();

        if (getPackageTitle() != null && ! getPackageTitle().isEmpty())
            fullTitle += " (" + getPackageTitle() + ")";

        return fullTitle;
    }

    public String getId() {
        return id;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getPosterLink() {
        return posterLink;
    }

    public int getRemainingUntilExpiry() {
        return remainingUntilExpiry;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getTitle() {
        return title;
    }

    public Boolean isExpired() {
        return expired != null ? expired : false;
    }
}
