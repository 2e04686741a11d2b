/*
 * Extends BaseOutput with a "responseItems" array decoded as a list of AfcFamTvModel days, so one
 * response can carry several days; getResponse may return null.
 */
package com.privator.app.fam.api.model.afc;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AfcFamTvOutput extends BaseOutput {
    @SerializedName("responseItems")
    private ArrayList<AfcFamTvModel> response;

    public ArrayList<AfcFamTvModel> getResponse() {
        return response;
    }
}
