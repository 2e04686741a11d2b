/*
 * Holds the channel container that Gson reads from the responseItems key, and getResult never
 * returns null because it builds an empty container when the key is missing.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.ChannelsListContainer;
import com.google.gson.annotations.SerializedName;

public class GetChannelsOutput extends BaseOutput {

    @SerializedName("responseItems")
    private ChannelsListContainer result;

    public ChannelsListContainer getResult() {
        if (result == null)
            return new ChannelsListContainer();

        return result;
    }
}
