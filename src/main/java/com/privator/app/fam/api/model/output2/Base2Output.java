/*
 * Generic response envelope: inherits BaseOutput and carries the JSON "responseItems" payload as
 * type T, read-only.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class Base2Output<T> extends BaseOutput {
    @SerializedName("responseItems")
    private T responseItems;

    public T getResponseItems() {
        return responseItems;
    }

}
