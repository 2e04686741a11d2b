/*
 * Holds the server reply to a request to resend an SMS: how many minutes to wait, how many sends
 * have happened, and a CRM status.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class SendSmsAgainContainer extends BaseStructure {
    @SerializedName("MinutesToWait")
    private int minutesToWait;

    @SerializedName("ResponseStatus")
    private CrmResponseStatus responseStatus;

    @SerializedName("SentCount")
    private int sentCount;

    public int getMinutesToWait() {
        return minutesToWait;
    }

    public CrmResponseStatus getResponseStatus() {
        // Gives a fresh CrmResponseStatus when the reply had none, so callers need no null check.
        return responseStatus != null ? responseStatus : new CrmResponseStatus();
    }

    public int getSentCount() {
        return sentCount;
    }
}
