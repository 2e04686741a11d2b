/*
 * Gson target for a status reply made of a success flag, a message and an expiry flag; unlike the
 * other models it does not extend BaseStructure. Missing boolean keys leave the fields false, and
 * a missing message reads as an empty string.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class BazzarResult {

    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("expiry")
    private boolean expiry;

    public String getMessage() {
        return message == null ? "" : message;
    }

    public boolean isExpiry() {
        try {
            return expiry;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isStatus() {
        try {
            return status;
        } catch (Exception e) {
            return false;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
