/*
 * Reads the responseItems string and reports through getResponse whether it says true.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

public class SendFeedbackOutput extends BaseOutput {

    @SerializedName("responseItems")
    private String response;

    public boolean getResponse() {
        try {
            // Case is ignored, so "TRUE" counts, and a missing value gives false.
            return response.equalsIgnoreCase("true");
        } catch (Throwable e) {
            return false;
        }
    }
}
