/*
 * Holds the server time structure read from responseItems, and the getter returns it directly, so
 * it is null when the key is absent.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.ServerTimeStructure;
import com.google.gson.annotations.SerializedName;

public class ServerTimeOutput extends BaseOutput {

    @SerializedName("responseItems")
    private ServerTimeStructure responseItems;

    public ServerTimeStructure getResponseItems() {
        return responseItems;
    }
}
