package com.privator.app.fam.app;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.responseSubscription.OtpModel;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the operator OTP routes (send, verify, recharge).
 */
public class OtpResponse extends BaseOutput {

    @SerializedName("responseItems")
    private OtpModel responseItem;

    public OtpModel getResponseItem() {
        return responseItem;
    }
}
