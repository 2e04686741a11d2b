/*
 * Envelope extending BaseOutput that maps the JSON responseItems object to a PlayLinkModel, read
 * through getResponse.
 */
package com.privator.app.fam.api.model.playLink;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class PlayLinkOutput extends BaseOutput {
    @SerializedName("responseItems")
    PlayLinkModel response;

    public PlayLinkModel getResponse() {
        return response;
    }
}
