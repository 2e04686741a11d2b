/*
 * Reports two yes/no outcomes of a parental-lock request, add and correct. Each is true only when
 * its string is true in any letter case, and false when missing.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class ParentalLockStatus extends BaseStructure {

    @SerializedName("add")
    private String add;

    @SerializedName("correct")
    private String correct;

    public boolean isCorrect() {
        if (correct == null) return false;

        return correct.equalsIgnoreCase("true");
    }

    public boolean isAdded() {
        if (add == null) return false;

        return add.equalsIgnoreCase("true");
    }
}
