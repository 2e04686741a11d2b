/*
 * Holds one service record decoded from JSON by Gson, each field bound to a response key through
 * @SerializedName, with a nested ServiceTypeInfo object under the "ServiceTypeInfo" key. Values
 * come in through Gson's field reflection or through the setters and go out through the getters,
 * and no method touches more than one field. Most getters return the stored value unchanged, so a
 * key missing from the response reads as null. Description, subscriptionType and suspended get
 * fallback values on read instead. Numeric-looking values such as price, tax percent and total
 * days are kept as strings, and parsing them is left to the caller.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

/**
 * Gson also fills fields declared in superclasses, so inherited BaseStructure fields are read from
 * the same JSON object as these.
 */
public class Service extends BaseStructure {

    /**
     * The seven ActiveIn flags are boxed Boolean, so a key absent from the response leaves them
     * null rather than false. Each JSON key must match its annotation string exactly, including
     * case, and renaming the Java field does not change which key is read.
     */
    @SerializedName("ActiveInFri")
    private Boolean activeInFri;
    @SerializedName("ActiveInMon")
    private Boolean activeInMon;
    @SerializedName("ActiveInSat")
    private Boolean activeInSat;
    @SerializedName("ActiveInSun")
    private Boolean activeInSun;
    @SerializedName("ActiveInThu")
    private Boolean activeInThu;
    @SerializedName("ActiveInTue")
    private Boolean activeInTue;
    @SerializedName("ActiveInWed")
    private Boolean activeInWed;
    /**
     * Bandwith, speed, quota and the period values are raw strings with no unit handling. Numeric
     * use needs a parse such as Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    @SerializedName("Bandwith")
    private String bandwith;
    @SerializedName("CreateDate")
    private String createDate;
    @SerializedName("Description")
    private String description;
    /**
     * Enable and Online are boxed and can be null when the response omits them, unlike suspended,
     * whose getter supplies a default.
     */
    @SerializedName("Enable")
    private Boolean enable;
    @SerializedName("Explanation")
    private String explanation;
    @SerializedName("ExternalChargeName")
    private String externalChargeName;
    @SerializedName("ExternalServiceName")
    private String externalServiceName;
    /**
     * This key starts in lower case, unlike most keys here, and Gson matches names
     * case-sensitively, so a "ForeignId" key would be ignored. The class has a getter for this
     * field but no setter, so its value comes only from deserialization.
     */
    @SerializedName("foreignId")
    private String foreignId;
    @SerializedName("IsCertificateRequired")
    private String isCertificateRequired;
    @SerializedName("IsReturnableFromSale")
    private String isReturnableFromSale;
    /**
     * Operator name and the CreateDate and LastUpdate timestamps are stored exactly as sent, and
     * no date parsing happens here.
     */
    @SerializedName("LastOperatorUsername")
    private String lastOperatorUsername;
    @SerializedName("LastUpdate")
    private String lastUpdate;
    @SerializedName("Link")
    private String link;
    @SerializedName("MaxLittleMoreUsage")
    private String maxLittleMoreUsage;
    /**
     * MultipleTimeService is a String while OneTimeService is a Boolean, so the two are read
     * differently, and nothing in this class keeps them consistent with each other.
     */
    @SerializedName("MultipleTimeService")
    private String multipleTimeService;
    @SerializedName("OneTimeService")
    private Boolean oneTimeService;
    @SerializedName("Online")
    private Boolean online;
    @SerializedName("Poster")
    private String poster;
    @SerializedName("PosterThumbs")
    private String posterThumbs;
    /**
     * Price, PriceUnit and TaxPercent stay separate strings, and this class does no arithmetic
     * such as applying the tax.
     */
    @SerializedName("Price")
    private String price;
    @SerializedName("PriceUnit")
    private String priceUnit;
    @SerializedName("Priority")
    private String priority;
    @SerializedName("Quota")
    private String quota;
    @SerializedName("ServiceCategoryDescription")
    private String serviceCategoryDescription;
    @SerializedName("ServiceId")
    private String serviceId;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("ServicePeriod")
    private String servicePeriod;
    @SerializedName("ServicePeriodUnit")
    private String servicePeriodUnit;
    @SerializedName("ServicePeriodUnitDescription")
    private String servicePeriodUnitDescription;
    @SerializedName("ServicePeriodUnitId")
    private String servicePeriodUnitId;
    @SerializedName("ServiceTypeId")
    private String serviceTypeId;
    /**
     * Deserialized as its own object from the nested JSON; it stays null when the key is absent,
     * so chained calls like getServiceTypeInfo().getId() need a null check.
     */
    @SerializedName("ServiceTypeInfo")
    private ServiceTypeInfo serviceTypeInfo;
    @SerializedName("ServiceTypeWfTypeId")
    private String serviceTypeWfTypeId;
    @SerializedName("Speed")
    private String speed;
    /**
     * Stored as a nullable Integer; reads go through getSubscriptionType, which replaces null with
     * -1.
     */
    @SerializedName("subscriptionType")
    private Integer subscriptionType;
    @SerializedName("suspended")
    private Boolean suspended;
    @SerializedName("TaxPercent")
    private String taxPercent;
    @SerializedName("TotalDays")
    private String totalDays;
    @SerializedName("TypeId")
    private String typeId;

    /**
     * The weekday getters return the boxed value as stored. Assigning a null result to a primitive
     * boolean throws NullPointerException on auto-unboxing.
     */
    public Boolean getActiveInFri() {
        return activeInFri;
    }

    public Boolean getActiveInMon() {
        return activeInMon;
    }

    public Boolean getActiveInSat() {
        return activeInSat;
    }

    public Boolean getActiveInSun() {
        return activeInSun;
    }

    public Boolean getActiveInThu() {
        return activeInThu;
    }

    public Boolean getActiveInTue() {
        return activeInTue;
    }

    public Boolean getActiveInWed() {
        return activeInWed;
    }

    public String getBandwith() {
        return bandwith;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns "" instead of null, so callers can call string methods on the result without a
     * check. A stored empty string and a missing description therefore look the same.
     */
    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getExternalChargeName() {
        return externalChargeName;
    }

    public String getExternalServiceName() {
        return externalServiceName;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getIsCertificateRequired() {
        return isCertificateRequired;
    }

    public String getIsReturnableFromSale() {
        return isReturnableFromSale;
    }

    public String getLastOperatorUsername() {
        return lastOperatorUsername;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getLink() {
        return link;
    }

    public String getMaxLittleMoreUsage() {
        return maxLittleMoreUsage;
    }

    public String getMultipleTimeService() {
        return multipleTimeService;
    }

    public Boolean getOneTimeService() {
        return oneTimeService;
    }

    public Boolean getOnline() {
        return online;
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

    public String getPriority() {
        return priority;
    }

    public String getQuota() {
        return quota;
    }

    public String getServiceCategoryDescription() {
        return serviceCategoryDescription;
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

    public String getServicePeriodUnitDescription() {
        return servicePeriodUnitDescription;
    }

    public String getServicePeriodUnitId() {
        return servicePeriodUnitId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    /**
     * Returns the held reference itself, so changes made through the returned object's setters are
     * visible through this Service.
     */
    public ServiceTypeInfo getServiceTypeInfo() {
        return serviceTypeInfo;
    }

    public String getServiceTypeWfTypeId() {
        return serviceTypeWfTypeId;
    }

    public String getSpeed() {
        return speed;
    }

    /**
     * Falls back to -1 when the key was absent or null. For example, a response without
     * subscriptionType gives -1 and one with 2 gives 2, while a real -1 from the server reads the
     * same as a missing value.
     */
    public Integer getSubscriptionType() {
        return subscriptionType != null ? subscriptionType : -1;
    }

    /**
     * Treats a missing flag as not suspended, so the result can be unboxed to boolean without a
     * null check.
     */
    public Boolean getSuspended() {
        return suspended != null ? suspended : false;
    }

    public String getTaxPercent() {
        return taxPercent;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Each setter stores its argument unchanged, with no validation. Null is accepted and makes
     * the matching getter return null, except where that getter substitutes a default.
     */
    public void setActiveInFri(Boolean activeInFri) {
        this.activeInFri = activeInFri;
    }

    public void setActiveInMon(Boolean activeInMon) {
        this.activeInMon = activeInMon;
    }

    public void setActiveInSat(Boolean activeInSat) {
        this.activeInSat = activeInSat;
    }

    public void setActiveInSun(Boolean activeInSun) {
        this.activeInSun = activeInSun;
    }

    public void setActiveInThu(Boolean activeInThu) {
        this.activeInThu = activeInThu;
    }

    public void setActiveInTue(Boolean activeInTue) {
        this.activeInTue = activeInTue;
    }

    public void setActiveInWed(Boolean activeInWed) {
        this.activeInWed = activeInWed;
    }

    public void setBandwith(String bandwith) {
        this.bandwith = bandwith;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Storing null here still makes getDescription return "".
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setExternalChargeName(String externalChargeName) {
        this.externalChargeName = externalChargeName;
    }

    public void setExternalServiceName(String externalServiceName) {
        this.externalServiceName = externalServiceName;
    }

    public void setIsCertificateRequired(String isCertificateRequired) {
        this.isCertificateRequired = isCertificateRequired;
    }

    public void setIsReturnableFromSale(String isReturnableFromSale) {
        this.isReturnableFromSale = isReturnableFromSale;
    }

    public void setLastOperatorUsername(String lastOperatorUsername) {
        this.lastOperatorUsername = lastOperatorUsername;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMaxLittleMoreUsage(String maxLittleMoreUsage) {
        this.maxLittleMoreUsage = maxLittleMoreUsage;
    }

    public void setMultipleTimeService(String multipleTimeService) {
        this.multipleTimeService = multipleTimeService;
    }

    public void setOneTimeService(Boolean oneTimeService) {
        this.oneTimeService = oneTimeService;
    }

    public void setOnline(Boolean online) {
        this.online = online;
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

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setServiceCategoryDescription(String serviceCategoryDescription) {
        this.serviceCategoryDescription = serviceCategoryDescription;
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

    public void setServicePeriodUnitDescription(String servicePeriodUnitDescription) {
        this.servicePeriodUnitDescription = servicePeriodUnitDescription;
    }

    public void setServicePeriodUnitId(String servicePeriodUnitId) {
        this.servicePeriodUnitId = servicePeriodUnitId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    /**
     * Keeps the given object by reference without copying it, so later changes to that object show
     * through this Service.
     */
    public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
        this.serviceTypeInfo = serviceTypeInfo;
    }

    public void setServiceTypeWfTypeId(String serviceTypeWfTypeId) {
        this.serviceTypeWfTypeId = serviceTypeWfTypeId;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Storing null here makes getSubscriptionType return -1.
     */
    public void setSubscriptionType(Integer subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    /**
     * Storing null here makes getSuspended return false.
     */
    public void setSuspended(Boolean suspended) {
        this.suspended = suspended;
    }

    public void setTaxPercent(String taxPercent) {
        this.taxPercent = taxPercent;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
