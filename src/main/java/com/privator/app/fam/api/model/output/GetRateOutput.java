/*
 * Keeps a rate that the server sends as text under items, and parses it into an int each time it
 * is read.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

public class GetRateOutput extends BaseOutput {

    @SerializedName("items")
    private String items;

    public int getRate() {
        try {
            return Integer.valueOf(items);
        } catch (Throwable e) {
            return 0;
        }

    }
}
