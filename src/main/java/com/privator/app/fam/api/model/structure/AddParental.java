/*
 * Holds a Gson-parsed reply with two string flags, "checked" and "correct", and turns each into a
 * boolean: only a case-insensitive "true" counts, so null, "1" or "yes" all read as false.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class AddParental extends BaseStructure {
    @SerializedName("checked")
    private String strIsAdded;
    @SerializedName("correct")
    private String strIsCrrect;

    public boolean getIsAdded() {
        if (strIsAdded == null) {
            return false;
        }
        return strIsAdded.equalsIgnoreCase("true");
    }

    public boolean getIsCorrect() {
        if (strIsCrrect == null) {
            return false;
        }
        return strIsCrrect.equalsIgnoreCase("true");
    }
}
