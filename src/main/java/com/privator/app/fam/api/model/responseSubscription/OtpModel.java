/*
 * Gson model with a message and a status flag whose getters return an empty string and false
 * instead of null.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.google.gson.annotations.SerializedName;

public class OtpModel {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private Boolean  status;

    public String getMessage() {
        return message != null ? message : "";
    }

    public boolean isStatus() {
        return status != null ? status : false;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Takes a primitive, so once set through here, the status can't go back to null.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }
}
