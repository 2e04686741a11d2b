/*
 * Gson model of one order, holding contact, service, installation, invoice and workflow details
 * under mostly capitalised JSON keys. Dates, times and the quantity stay raw strings, so any
 * parsing or comparison happens in callers. Most getters return the field unchanged, possibly
 * null. Three supply defaults instead: an empty string for the current service expiration date, -1
 * for subscriptionType and false for suspended. Setters only assign, so a null set through them is
 * still replaced by these defaults when it is read.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order
{

    @SerializedName("ContactId")
    private String contactId;
    @SerializedName("ContactMobilePhone")
    private String contactMobilePhone;
    @SerializedName("ContactTitle")
    private String contactTitle;
    @SerializedName("CreateDate")
    private String     createDate;
    @SerializedName("CurrentService")
    private String currentService;
    @SerializedName("CurrentServiceExpirationDate")
    private String currentServiceExpirationDate;
    @SerializedName("CurrentServiceStartDate")
    private String     currentServiceStartDate;
    @Expose
    @SerializedName("expiry_date")
    private String       expiryDate;
    @SerializedName("ExternalOrderId")
    private String       externalOrderId;
    @SerializedName("foreignId")
    private String       foreignId;
    @SerializedName("InstallationAddress")
    private String       installationAddress;
    /**
     * The Boolean flags are boxed, so an absent key leaves null, and getInstallationDone,
     * getIsAdslOrder and getIsFixLineOrder pass that null on; unboxing it into a boolean throws
     * NullPointerException.
     */
    @SerializedName("InstallationDone")
    private Boolean       installationDone;
    @SerializedName("InstallationModem")
    private String       installationModem;
    @SerializedName("InstallationTimeScheduled")
    private String       installationTimeScheduled;
    @SerializedName("InstallerName")
    private String       installerName;
    @SerializedName("InvoiceStatus")
    private String       invoiceStatus;
    @SerializedName("IsAdslOrder")
    private Boolean      isAdslOrder;
    @SerializedName("IsFixLineOrder")
    private Boolean      isFixLineOrder;
    @SerializedName("LastUpdate")
    private String       lastUpdate;
    @SerializedName("OrderDate")
    private String       orderDate;
    @SerializedName("OrderDescription")
    private String       orderDescription;
    @SerializedName("OrderId")
    private String       orderId;
    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    @SerializedName("Quantity")
    private String       quantity;
    @SerializedName("ServiceExpirationDate")
    private String       serviceExpirationDate;
    @SerializedName("ServiceId")
    private String       serviceId;
    @SerializedName("ServiceStartDate")
    private String       serviceStartDate;
    /**
     * Boxed, so an absent key can be told apart from any number the server sends; the getter turns
     * that null into -1.
     */
    @SerializedName("subscriptionType")
    private Integer      subscriptionType;
    @SerializedName("suspended")
    private Boolean      suspended;
    @SerializedName("Username")
    private String      username;
    @SerializedName("WorkflowStateDescription")
    private String      workflowStateDescription;

    public String getContactId() {
        return contactId;
    }

    public String getContactMobilePhone() {
        return contactMobilePhone;
    }

    public String getContactTitle() {
        return contactTitle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCurrentService() {
        return currentService;
    }

    public String getCurrentServiceExpirationDate() {
        // Returns an empty string when the field is null, whether the key was absent or null was
        // set, so callers can test isEmpty without a null check; the other date getters lack this
        // default.
        return currentServiceExpirationDate == null ? "" : currentServiceExpirationDate;
    }

    public String getCurrentServiceStartDate() {
        return currentServiceStartDate;
    }

    /**
     * Returns the raw expiry_date value, which may be null and is separate from both
     * expiration-date fields.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getInstallationAddress() {
        return installationAddress;
    }

    public Boolean getInstallationDone() {
        return installationDone;
    }

    public String getInstallationModem() {
        return installationModem;
    }

    public String getInstallationTimeScheduled() {
        return installationTimeScheduled;
    }

    public String getInstallerName() {
        return installerName;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public Boolean getIsAdslOrder() {
        return isAdslOrder;
    }

    public Boolean getIsFixLineOrder() {
        return isFixLineOrder;
    }

    public String getLastUpdate() {
        return lastUpdate;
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

    public String getQuantity() {
        return quantity;
    }

    public String getServiceExpirationDate() {
        return serviceExpirationDate;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public Integer getSubscriptionType() {
        // Yields -1 for a null field. For example, JSON without subscriptionType gives -1, while
        // {"subscriptionType": 2} gives 2. A server that sends -1 itself can't be told apart from
        // a missing value.
        return subscriptionType != null ? subscriptionType : -1;
    }

    public Boolean getSuspended() {
        // Yields false for a null field, so the result can be unboxed without a null check, and an
        // absent suspended key reads the same as an explicit false.
        return suspended != null ? suspended : false;
    }

    public String getUsername() {
        return username;
    }

    public String getWorkflowStateDescription() {
        return workflowStateDescription;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactMobilePhone(String contactMobilePhone) {
        this.contactMobilePhone = contactMobilePhone;
    }

    public void setContactTitle(String contactTitle) {
        this.contactTitle = contactTitle;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrentService(String currentService) {
        this.currentService = currentService;
    }

    public void setCurrentServiceExpirationDate(String currentServiceExpirationDate) {
        // Null is accepted here; the getter still reports it as an empty string.
        this.currentServiceExpirationDate = currentServiceExpirationDate;
    }

    public void setCurrentServiceStartDate(String currentServiceStartDate) {
        this.currentServiceStartDate = currentServiceStartDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setInstallationAddress(String installationAddress) {
        this.installationAddress = installationAddress;
    }

    public void setInstallationDone(Boolean installationDone) {
        this.installationDone = installationDone;
    }

    public void setInstallationModem(String installationModem) {
        this.installationModem = installationModem;
    }

    public void setInstallationTimeScheduled(String installationTimeScheduled) {
        this.installationTimeScheduled = installationTimeScheduled;
    }

    public void setInstallerName(String installerName) {
        this.installerName = installerName;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setIsAdslOrder(Boolean isAdslOrder) {
        this.isAdslOrder = isAdslOrder;
    }

    public void setIsFixLineOrder(Boolean isFixLineOrder) {
        this.isFixLineOrder = isFixLineOrder;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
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

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setServiceExpirationDate(String serviceExpirationDate) {
        this.serviceExpirationDate = serviceExpirationDate;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public void setSubscriptionType(Integer subscriptionType) {
        // Null may be passed; it reads back as -1 through getSubscriptionType.
        this.subscriptionType = subscriptionType;
    }

    public void setSuspended(Boolean suspended) {
        // Null may be passed; getSuspended then reads it as false.
        this.suspended = suspended;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorkflowStateDescription(String workflowStateDescription) {
        this.workflowStateDescription = workflowStateDescription;
    }
}
