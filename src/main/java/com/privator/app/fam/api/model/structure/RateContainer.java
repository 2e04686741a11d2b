/*
 * Wraps a single Rate and returns a new, empty Rate when none was sent, so its getters then yield
 * 0.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class RateContainer extends BaseStructure {

    @SerializedName("rate")
    private Rate rate;

    public Rate getRate() {
        return rate != null ? rate : new Rate();
    }

}
