/*
 * Describes one past order as parsed from JSON. Amounts, dates and bank fields arrive as raw
 * strings, and the payment status arrives as a nested PaymentStatusModel. Getters return fields
 * untouched, so any of them may be null when its key is missing. Setters let callers overwrite
 * values after parsing without any checks.
 */
package com.privator.app.fam.api.model.orderHistory;

import com.google.gson.annotations.SerializedName;

public class OrderModel {

    /**
     * Kept as text, so any arithmetic needs a parse by the caller; the unit comes separately in
     * amountUnit.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("amount_unit")
    private String amountUnit;

    /**
     * Unlike the other fields it has no setter, so only parsing fills it.
     */
    @SerializedName("androidLink")
    private String androidLink;

    @SerializedName("bank_message")
    private String bankMessage;

    @SerializedName("bank_status")
    private String bankStatus;

    /**
     * Both dates stay as the strings the server sent; nothing here parses, validates or compares
     * them.
     */
    @SerializedName("createDate")
    private String createDate;

    @SerializedName("description")
    private String description;

    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("factorTitle")
    private String factorTitle;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("paymentStatus")
    private PaymentStatusModel paymentStatus;

    /**
     * The JSON key is the upper-case "RRN" while the field is rRN, so this SerializedName is what
     * makes the match.
     */
    @SerializedName("RRN")
    private String rRN;

    public String getAmount() {
        return amount;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public String getBankMessage() {
        return bankMessage;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFactorTitle() {
        return factorTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public PaymentStatusModel getPaymentStatus() {
        return paymentStatus;
    }

    public String getRRN() {
        return rRN;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public void setBankMessage(String bankMessage) {
        this.bankMessage = bankMessage;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFactorTitle(String factorTitle) {
        this.factorTitle = factorTitle;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentStatus(PaymentStatusModel paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Stores the value in rRN, the field behind the upper-case JSON key.
     */
    public void setRRN(String RRN) {
        this.rRN = RRN;
    }
}
