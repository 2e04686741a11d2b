/*
 * Carries one subscription entry as Gson deserializes it, pairing service details such as name,
 * price and period with per-platform links and a ForeignAppType value. Every field has @Expose,
 * which only matters when the Gson instance is built with excludeFieldsWithoutExposeAnnotation;
 * with that setting all fields here are still read and written. Getters mostly return stored
 * values directly. getFullPeriod and getFullPrice each join two fields into one display string,
 * and description, subscriptionType and suspended get fallbacks when null.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.privator.app.fam.api.model.responseItems.ForeignAppType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceSubscriptions {
    @Expose
    @SerializedName("AndroidLink")
    private String androidLink;
    @Expose
    @SerializedName("Description")
    private String description;
    /**
     * Deserialized by Gson as a nested value of the ForeignAppType type, and null when the
     * response lacks the key.
     */
    @Expose
    @SerializedName("foreignAppType")
    private ForeignAppType foreignAppType;
    @Expose
    @SerializedName("foreignId")
    private String foreignId;
    @Expose
    @SerializedName("IosLink")
    private String iosLink;
    @Expose
    @SerializedName("Link")
    private String link;
    /**
     * The Java name differs from the key: period holds "ServicePeriod" and periodUnit holds
     * "ServicePeriodUnit". Renaming either field keeps the mapping as long as the annotation
     * string is unchanged.
     */
    @Expose
    @SerializedName("ServicePeriod")
    private String period;
    @Expose
    @SerializedName("ServicePeriodUnit")
    private String periodUnit;
    @Expose
    @SerializedName("Poster")
    private String poster;
    @Expose
    @SerializedName("PosterThumbs")
    private String posterThumbs;
    @Expose
    @SerializedName("Price")
    private String price;
    @Expose
    @SerializedName("PriceUnit")
    private String priceUnit;
    @Expose
    @SerializedName("ServiceId")
    private String serviceId;
    @Expose
    @SerializedName("ServiceName")
    private String serviceName;
    /**
     * These keys begin in lower case and are matched case-sensitively, so their spelling in the
     * annotation must follow the response exactly.
     */
    @Expose
    @SerializedName("specificSubscription")
    private String specificSubscription;
    @Expose
    @SerializedName("specificSubscriptionForeignId")
    private String specificSubscriptionForeignId;
    @Expose
    @SerializedName("StbLink")
    private String stbLink;
    @Expose
    @SerializedName("SubscriptionId")
    private String subscriptionId;
    @Expose
    @SerializedName("subscriptionType")
    private Integer subscriptionType;
    @Expose
    @SerializedName("suspended")
    private Boolean suspended;

    public String getAndroidLink() {
        return androidLink;
    }

    /**
     * Returns "" when description is null, so an absent description and an empty one cannot be
     * told apart.
     */
    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public ForeignAppType getForeignAppType() {
        return foreignAppType;
    }

    public String getForeignId() {
        return foreignId;
    }

    /**
     * Joins period and unit with one space; for example, "3" and "Month" give "3 Month". String
     * concatenation turns a null part into the text "null", so a missing unit gives "3 null".
     */
    public String getFullPeriod() {
        return getPeriod() + " " + getPeriodUnit();
    }

    /**
     * Built the same way as getFullPeriod; for example, price "120" and unit "EUR" give "120 EUR",
     * and a null part appears as "null".
     */
    public String getFullPrice() {
        return getPrice() + " " + getPriceUnit();
    }

    public String getIosLink() {
        return iosLink;
    }

    public String getLink() {
        return link;
    }

    public String getPeriod() {
        return period;
    }

    public String getPeriodUnit() {
        return periodUnit;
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

    /**
     * Returns -1 when subscriptionType is null, so a server value of -1 reads the same as an
     * absent one.
     */
    public Integer getSubscriptionType() {
        return subscriptionType != null ? subscriptionType : -1;
    }

    /**
     * An absent flag reads as false, meaning not suspended, and the result is never null.
     */
    public Boolean getSuspended() {
        return suspended != null ? suspended : false;
    }

    /**
     * The setters assign their argument directly with no checks; a null argument is stored as is,
     * and only the fallback getters hide it.
     */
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

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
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
