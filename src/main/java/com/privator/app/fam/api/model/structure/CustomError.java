/*
 * Gson model for an error body with a message and a string code that getCode parses.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class CustomError extends BaseStructure {

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private String code;

    public CustomError() {
    }

    /**
     * A missing or non-numeric code yields -1; for example, "404" gives 404.
     */
    public int getCode() {
        try {
            return Integer.valueOf(code);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * May return null, unlike the message getter in the status model.
     */
    public String getMessage() {
        return message;
    }
}
