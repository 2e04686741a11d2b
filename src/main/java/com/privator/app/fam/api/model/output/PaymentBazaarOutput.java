/*
 * Maps responseItems onto a ResponseBazzar object, and getResponse returns it unchanged, which is
 * null when the key is absent.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.ResponseBazzar;
import com.google.gson.annotations.SerializedName;

public class PaymentBazaarOutput extends BaseOutput {

    @SerializedName("responseItems")
    private ResponseBazzar response;

    public ResponseBazzar getResponse() {
        return response;
    }
}
