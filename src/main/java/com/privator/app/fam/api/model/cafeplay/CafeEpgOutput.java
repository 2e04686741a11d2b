/*
 * Wraps a response whose "responseItems" array Gson turns into CafeEpgModel entries; getResponse
 * hands back the live list, or null when the key is absent.
 */
package com.privator.app.fam.api.model.cafeplay;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CafeEpgOutput extends BaseOutput {

    @SerializedName("responseItems")
    private ArrayList<CafeEpgModel> response;

    public ArrayList<CafeEpgModel> getResponse() {
        return response;
    }
}
