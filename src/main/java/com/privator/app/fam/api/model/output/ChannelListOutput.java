/*
 * Parses a channel-list reply, reading the "responseItems" object into a ChannelListResult.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.ChannelListResult;
import com.google.gson.annotations.SerializedName;

public class ChannelListOutput extends BaseOutput {

    /**
     * Package-private, so classes in this package can read or assign it directly and bypass
     * getResponse's fallback.
     */
    @SerializedName("responseItems")
    ChannelListResult responseItems;

    public ChannelListResult getResponse() {
        return responseItems == null ? new ChannelListResult() : responseItems;
    }
}
