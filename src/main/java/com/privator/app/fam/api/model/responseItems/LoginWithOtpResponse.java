/*
 * Gson model that extends BaseStructure with a single Boolean read from the status key.
 */
package com.privator.app.fam.api.model.responseItems;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

public class LoginWithOtpResponse extends BaseStructure {
    @SerializedName("status")
    private Boolean status;
}
