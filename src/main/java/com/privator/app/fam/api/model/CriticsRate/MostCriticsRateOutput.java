/*
 * Extends BaseOutput and takes its payload from the "responseItems" key as a single
 * MostCriticsRateModel, which is null if that key is missing.
 */
package com.privator.app.fam.api.model.CriticsRate;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class MostCriticsRateOutput extends BaseOutput {
    @SerializedName("responseItems")
    private MostCriticsRateModel response;

    public MostCriticsRateModel getResponse() {
        return response;
    }
}
