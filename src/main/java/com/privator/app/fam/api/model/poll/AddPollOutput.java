/*
 * Envelope extending BaseOutput whose responseItems object becomes an AddPollModel, read through
 * getResponse.
 */
package com.privator.app.fam.api.model.poll;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class AddPollOutput extends BaseOutput {
    @SerializedName("responseItems")
    private AddPollModel response;

    public AddPollModel getResponse() {
        return response;
    }

}
