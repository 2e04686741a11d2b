/*
 * Carries the message and code fields shared by all the reply classes and exposes both as non-null
 * values.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

public class BaseOutput extends BaseStructure {
    @SerializedName("responseMessage")
    private String responseMessage;
    @SerializedName("responseCode")
    private String responseCode;

    public String getMessage() {
        // A missing message reads as an empty string.
        return responseMessage == null ? "" : responseMessage;
    }

    /**
     * Parses the code text: "200" gives 200, while null, "abc", " 200" or a value past int range
     * throw inside valueOf and leave 0, so 0 also means no usable code.
     */
    public int getStatusCode() {
        int statusCode = 0;
        try {
            statusCode = Integer.valueOf(responseCode);
        } catch (Throwable t) {
            // missing or non-numeric code counts as 0
        }
        return statusCode;
    }
}
