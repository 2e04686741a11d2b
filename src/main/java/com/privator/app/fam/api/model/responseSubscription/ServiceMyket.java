/*
 * Holds one service entry that Gson fills from the JSON keys named in each @SerializedName, with
 * plain getters and setters. Most getters return the stored value unchanged, null included when
 * the key was missing. Three getters substitute defaults instead: description becomes an empty
 * string, subscriptionType becomes -1 and suspended becomes false. Callers can test those three
 * without null checks, but links, prices, ids and poster values still need them.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.privator.app.fam.api.model.responseItems.ForeignAppType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceMyket {
    @SerializedName("foreignAppType")
    @Expose
    private ForeignAppType foreignAppType;
    @SerializedName("foreignId")
    @Expose
    private String foreignId;
    /**
     * Maps the capitalised "Link" key, which is separate from "AndroidLink", "IosLink" and
     * "StbLink" below.
     */
    @SerializedName("Link")
    @Expose
    private  String link;
    /**
     * Boxed types let a missing key stay null instead of becoming false or 0; the getters below
     * then choose the fallback.
     */
    @SerializedName("suspended")
    @Expose
    private Boolean suspended;
    @SerializedName("subscriptionType")
    @Expose
    private Integer subscriptionType;
    @SerializedName("specificSubscriptionForeignId")
    @Expose
    private String specificSubscriptionForeignId;






    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    @SerializedName("Description")
    @Expose
    private  String description;

    @SerializedName("ServiceId")
    @Expose
    private String serviceId;

    @SerializedName("ServicePeriod")
    @Expose
    private String servicePeriod;

    @SerializedName("ServicePeriodUnit")
    @Expose
    private String servicePeriodUnit;


    @SerializedName("SubscriptionId")
    @Expose
    private String subscriptionId;

    /**
     * Kept as a string, so callers must parse it before any arithmetic.
     */
    @SerializedName("Price")
    @Expose
    private String price;


    @SerializedName("PosterThumbs")
    @Expose
    private String posterThumbs;

    @SerializedName("Poster")
    @Expose
    private String poster;

    @SerializedName("IosLink")
    @Expose
    private  String iosLink;

    @SerializedName("StbLink")
    @Expose
    private  String stbLink;

    @SerializedName("AndroidLink")
    @Expose
    private  String androidLink;

    @SerializedName("PriceUnit")
    @Expose
    private String priceUnit;

    @SerializedName("specificSubscription")
    @Expose
    private String specificSubscription;


    public String getAndroidLink() {
        return androidLink;
    }

    public String getDescription() {
        // Both a missing key and setDescription(null) read back as an empty string.
        return description == null?"":description;
    }

    public ForeignAppType getForeignAppType() {
        return foreignAppType;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getIosLink() {
        return iosLink;
    }

    public String getLink() {
        return link;
    }

    public String getPoster() {
        return poster;
    }

    public String getPosterThumbs() {
        return posterThumbs;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServicePeriod() {
        return servicePeriod;
    }

    public String getServicePeriodUnit() {
        return servicePeriodUnit;
    }

    public String getSpecificSubscription() {
        return specificSubscription;
    }

    public String getSpecificSubscriptionForeignId() {
        return specificSubscriptionForeignId;
    }

    public String getStbLink() {
        return stbLink;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public Integer getSubscriptionType() {
        // Returns -1 when the key is absent or null; for example, an entry without
        // "subscriptionType" gives -1, while "subscriptionType": 0 gives 0.
        return subscriptionType == null ? -1  : subscriptionType;
    }

    public Boolean getSuspended() {
        // Absent or null reads as false, so only an explicit true reports the entry as suspended.
        return suspended == null? false : suspended;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForeignAppType(ForeignAppType foreignAppType) {
        this.foreignAppType = foreignAppType;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setIosLink(String iosLink) {
        this.iosLink = iosLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPosterThumbs(String posterThumbs) {
        this.posterThumbs = posterThumbs;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePeriod(String servicePeriod) {
        this.servicePeriod = servicePeriod;
    }

    public void setServicePeriodUnit(String servicePeriodUnit) {
        this.servicePeriodUnit = servicePeriodUnit;
    }

    public void setSpecificSubscription(String specificSubscription) {
        this.specificSubscription = specificSubscription;
    }

    public void setSpecificSubscriptionForeignId(String specificSubscriptionForeignId) {
        this.specificSubscriptionForeignId = specificSubscriptionForeignId;
    }

    public void setStbLink(String stbLink) {
        this.stbLink = stbLink;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionType(Integer subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setSuspended(Boolean suspended) {
        this.suspended = suspended;
    }
}
