/*
 * Gson model for a status reply with "ErrorCode" and "Message" keys; the code arrives as a string
 * and is parsed on demand.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class CrmResponseStatus extends BaseStructure {

    @SerializedName("ErrorCode")
    private String errorCode;

    @SerializedName("Message")
    private String message;

    public CrmResponseStatus() {
    }

    /**
     * Returns -1 when the code is missing or not numeric, so callers can tell it apart from a real
     * 0; "0" gives 0, while null gives -1.
     */
    public int getErrorCode() {
        try {
            return Integer.valueOf(errorCode);
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getMessage() {
        if (message == null) return "";
        else
            return message;
    }
}
