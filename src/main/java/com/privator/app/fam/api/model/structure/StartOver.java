/*
 * A start-over entry from the server holding a name and a number of seconds kept as a string.
 */
package com.privator.app.fam.api.model.structure;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class StartOver extends BaseOutput {

    @SerializedName("name")
    private String name;

    @SerializedName("second")
    private String second;

    public StartOver() {
    }

    public String getName() {
        if (name == null)
            name = "";
        return name;
    }

    /**
     * Parses the seconds string as an int; null or non-numeric text gives 0.
     */
    public int getSecondBackward() {
        try {
            return Integer.valueOf(second);
        } catch (Throwable err) {
            return 0;
        }
    }
}
