/*
 * Reply class with an inner container whose capitalised "ResponseStatus" key maps to a
 * CrmResponseStatus.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CrmResponseStatus;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordOutput extends BaseOutput {
    public class ForgotpasswordContainer {
        @SerializedName("ResponseStatus")
        private CrmResponseStatus responseStatus;

        public CrmResponseStatus getResponseStatus() {
            // Falls back to a new empty CrmResponseStatus on each call when the key was missing;
            // the fallback is not stored.
            return responseStatus == null ? new CrmResponseStatus() : responseStatus;
        }
    }
}
