/*
 * Payload of AddPollOutput: a single status flag that reads false when absent.
 */
package com.privator.app.fam.api.model.poll;

import com.google.gson.annotations.SerializedName;

public class AddPollModel {
    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
