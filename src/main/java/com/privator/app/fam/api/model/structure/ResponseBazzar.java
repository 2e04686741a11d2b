/*
 * Wraps one BazzarResult decoded from the "bazaarResult" key. The getter substitutes a new, empty
 * result when none is set, and the setter lets callers replace it.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class ResponseBazzar {
    @SerializedName("bazaarResult")
    private BazzarResult bazzarResult;

    public ResponseBazzar() {

    }

    public BazzarResult getBazzarResult() {
        return bazzarResult != null ? bazzarResult : new BazzarResult();
    }

    public void setBazzarResult(BazzarResult bazzarResult) {
        this.bazzarResult = bazzarResult;
    }
}
