/*
 * Carries a registration response whose counters are plain ints, so any key missing from the JSON
 * leaves its counter at 0. Only the response status is an object, and its getter returns a new,
 * empty CrmResponseStatus rather than null when none was sent.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class RegisterUserContainer extends BaseStructure {
    @SerializedName("ContactId")
    private int contactId;
    @SerializedName("MinutesToWait")
    private int minutesToWait;
    @SerializedName("OrderId")
    private int orderId;
    @SerializedName("ResponseStatus")
    private CrmResponseStatus responseStatus;
    @SerializedName("SentCount")
    private int sentCount;


    public int getContactId() {
        return contactId;
    }

    public int getMinutesToWait() {
        return minutesToWait;
    }

    public int getOrderId() {
        return orderId;
    }

    public CrmResponseStatus getResponseStatus() {
        return responseStatus != null ? responseStatus : new CrmResponseStatus();
    }

    public int getSentCount() {
        return sentCount;
    }
}
