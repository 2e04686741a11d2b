/*
 * Gson model for a response carrying a "checked" flag sent as a string, which isChecked turns into
 * a boolean.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class Checked extends BaseStructure {

    @SerializedName("checked")
    private String checked;

    public Checked() {
    }

    /**
     * Stores "" in place of null, then compares without regard to case; "TRUE" gives true, while
     * null or "yes" gives false.
     */
    public boolean isChecked() {
        if (checked == null) checked = "";
        return checked.equalsIgnoreCase("true");
    }
}
