/*
 * Envelope extending BaseOutput whose responseItems array becomes an ArrayList of PollModel,
 * returned as the stored list itself.
 */
package com.privator.app.fam.api.model.poll;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PollsOutput extends BaseOutput {
    @SerializedName("responseItems")
    private ArrayList<PollModel> response;

    public ArrayList<PollModel> getResponse() {
        return response;
    }
}
