package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

/**
 * Reports two yes/no results that arrive as JSON strings. Each getter returns true only for "true"
 * in any letter case, and false for null or any other text.
 */
public class RemoveParental extends BaseStructure {

    @SerializedName("correct")
    private String strIsCrrect;
    @SerializedName("checked")
    private String strIsRemoved;

    public boolean getIsCorrect() {
        if (strIsCrrect == null)
            return false;
        return strIsCrrect.equalsIgnoreCase("true");
    }

    public boolean getIsRemoved() {
        if (strIsRemoved == null)
            return false;
        return strIsRemoved.equalsIgnoreCase("true");
    }

}
