/*
 * Extends BaseOutput with the "responseItems" payload decoded as a single AboutUsModel;
 * getResponse returns it as stored and gives null when the key is absent.
 */
package com.privator.app.fam.api.model.aboutUs;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class AboutUsOutPut extends BaseOutput {
    @SerializedName("responseItems")
    private AboutUsModel response;

    public AboutUsModel getResponse() {
        return response;
    }
}
