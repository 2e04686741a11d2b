/*
 * Wraps the rate container found under responseItems, and getResponse builds an empty container
 * when the key is missing, so the result is never null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.RateContainer;
import com.google.gson.annotations.SerializedName;

public class RateOutput extends BaseOutput {

    @SerializedName("responseItems")
    private RateContainer respnse;

    public RateContainer getResponse() {
        if (respnse == null)
            return new RateContainer();

        return respnse;
    }
}
