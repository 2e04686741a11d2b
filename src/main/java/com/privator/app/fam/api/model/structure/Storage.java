/*
 * Storage figures from the server, with total and used space kept as strings plus a unit label.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class Storage extends BaseStructure {

    @SerializedName("all_space")
    private String allSpace;

    @SerializedName("used_space")
    private String usedSpace;

    @SerializedName("npvr_unit")
    private String npvrUnit;

    /**
     * Parses the string into a float; a missing or malformed value gives 0f, as getUsedSpace does,
     * so a ratio of the two can divide by zero.
     */
    public float getAllSpace() {
        try {
            return Float.valueOf(allSpace);
        } catch (Throwable err) {
            return 0f;
        }
    }

    public float getUsedSpace() {
        try {
            return Float.valueOf(usedSpace);
        } catch (Throwable err) {
            return 0f;
        }
    }

    public String getUnit() {
        return npvrUnit == null ? "" : npvrUnit;
    }

}
