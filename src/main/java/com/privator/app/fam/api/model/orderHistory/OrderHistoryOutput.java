/*
 * Wraps the order-history reply: Gson reads the "responseItems" JSON object into output, which
 * getOutput returns unchanged.
 */
package com.privator.app.fam.api.model.orderHistory;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class OrderHistoryOutput extends BaseOutput {
    @SerializedName("responseItems")
    private OrderHistoryResponse output;

    /**
     * Has no fallback, so it returns null when the reply lacked "responseItems".
     */
    public OrderHistoryResponse getOutput() {
        return output;
    }
}
