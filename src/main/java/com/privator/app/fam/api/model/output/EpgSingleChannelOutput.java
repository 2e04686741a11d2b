/*
 * Parses a reply whose "responseItems" object becomes an EpgSingleChannel and lets callers replace
 * it.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.EpgSingleChannel;
import com.google.gson.annotations.SerializedName;

public class EpgSingleChannelOutput extends BaseOutput {

    @SerializedName("responseItems")
    private EpgSingleChannel result;

    public EpgSingleChannel getResult() {
        // Returns a new empty EpgSingleChannel on each call when result is null; edits to that
        // object are not kept.
        return result == null ? new EpgSingleChannel() : result;
    }

    /**
     * Passing null brings back the empty fallback on the next getResult call.
     */
    public void setResult(EpgSingleChannel result) {
        this.result = result;
    }
}
