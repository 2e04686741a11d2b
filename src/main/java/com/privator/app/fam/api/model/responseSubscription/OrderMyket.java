/*
 * Gson model of one entry in CurrentServiceMyket's Order list, describing a service order with its
 * dates, price, period, poster images, subscription references and workflow state, plus a nested
 * ForeignAppType. Every field carries @Expose, so it is read whether or not Gson excludes
 * unexposed fields. Unlike Order, no getter supplies a default: each returns the stored value,
 * which is null for any key the server omitted. Setters only assign.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.privator.app.fam.api.model.responseItems.ForeignAppType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderMyket {


    /**
     * Keys must match the JSON exactly, case included, and the case varies: most keys are
     * capitalised, while foreignAppType, foreignId, specificSubscription,
     * specificSubscriptionForeignId, subscriptionType and suspended are lowerCamel.
     */
    @Expose
    @SerializedName("CreateDate")
    private String       createDate;
    @Expose
    @SerializedName("CurrentService")
    private String       currentService;
    @Expose
    @SerializedName("Description")
    private String       description;
    /**
     * Uses the same "expiry_date" key as Order.
     */
    @Expose
    @SerializedName("expiry_date")
    private String       expiryDate;
    /**
     * Filled from a nested JSON object shaped like ForeignAppType; stays null when the key is
     * absent, so callers of getForeignAppType must check before reading its id or texts.
     */
    @Expose
    @SerializedName("foreignAppType")
    private ForeignAppType foreignAppType;
    @Expose
    @SerializedName("foreignId")
    private String       foreignId;
    @Expose
    @SerializedName("InvoiceId")
    private String       invoiceId;
    @Expose
    @SerializedName("OrderDate")
    private String       orderDate;
    @Expose
    @SerializedName("OrderDescription")
    private String       orderDescription;
    @Expose
    @SerializedName("OrderId")
    private String       orderId;
    /**
     * Poster and PosterThumbs are plain strings; nothing here checks or resolves them.
     */
    @Expose
    @SerializedName("Poster")
    private String       poster;
    @Expose
    @SerializedName("PosterThumbs")
    private String       posterThumbs;
    /**
     * Boxed and kept exactly as sent, as is PriceUnit; nothing here converts or formats them, and
     * an absent Price key gives null, not 0.
     */
    @Expose
    @SerializedName("Price")
    private Integer      price;
    @Expose
    @SerializedName("PriceUnit")
    private String       priceUnit;
    @Expose
    @SerializedName("ServiceId")
    private String       serviceId;
    @Expose
    @SerializedName("ServiceName")
    private String       serviceName;
    /**
     * Both period fields arrive unchecked: servicePeriod is null rather than 0 when missing, and
     * nothing here ties it to servicePeriodUnit.
     */
    @Expose
    @SerializedName("ServicePeriod")
    private Integer      servicePeriod;
    @Expose
    @SerializedName("ServicePeriodUnit")
    private String       servicePeriodUnit;
    /**
     * specificSubscription and its foreign id are separate raw strings; nothing here checks that
     * both are present together.
     */
    @Expose
    @SerializedName("specificSubscription")
    private String       specificSubscription;
    @Expose
    @SerializedName("specificSubscriptionForeignId")
    private String       specificSubscriptionForeignId;
    @Expose
    @SerializedName("SubscriptionId")
    private String       subscriptionId;
    /**
     * Boxed with no default, so getSubscriptionType returns null when the key is missing, where
     * Order's getter would return -1; unboxing that null throws NullPointerException.
     */
    @Expose
    @SerializedName("subscriptionType")
    private Integer      subscriptionType;
    /**
     * Likewise, getSuspended can return null, unlike Order's getter, which falls back to false.
     */
    @Expose
    @SerializedName("suspended")
    private Boolean      suspended;
    @Expose
    @SerializedName("WorkflowStateDescription")
    private String      workflowStateDescription;

    public String getCreateDate() {
        return createDate;
    }

    public String getCurrentService() {
        return currentService;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        // Returns the raw string with no parsing or null default, so callers must handle null and
        // do any date parsing themselves.
        return expiryDate;
    }

    public ForeignAppType getForeignAppType() {
        return foreignAppType;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPoster() {
        return poster;
    }

    public String getPosterThumbs() {
        return posterThumbs;
    }

    public Integer getPrice() {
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

    public Integer getServicePeriod() {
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

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public Integer getSubscriptionType() {
        return subscriptionType;
    }

    public Boolean getSuspended() {
        return suspended;
    }

    public String getWorkflowStateDescription() {
        return workflowStateDescription;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrentService(String currentService) {
        this.currentService = currentService;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setForeignAppType(ForeignAppType foreignAppType) {
        this.foreignAppType = foreignAppType;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPosterThumbs(String posterThumbs) {
        this.posterThumbs = posterThumbs;
    }

    public void setPrice(Integer price) {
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

    public void setServicePeriod(Integer servicePeriod) {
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

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionType(Integer subscriptionType) {
        // Accepts null, which getSubscriptionType then returns as is.
        this.subscriptionType = subscriptionType;
    }

    public void setSuspended(Boolean suspended) {
        this.suspended = suspended;
    }

    public void setWorkflowStateDescription(String workflowStateDescription) {
        this.workflowStateDescription = workflowStateDescription;
    }
}
