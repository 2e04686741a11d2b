/*
 * Exposes the payment-possibility result read from responseItems in a public field, and
 * getResponse returns null when the key is absent.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

public class PossiblePaymantOutPut extends BaseOutput {

    @SerializedName("responseItems")
    public PossiblePayment possiblePayment;

    public PossiblePayment getResponse() {
        return possiblePayment;
    }
}
