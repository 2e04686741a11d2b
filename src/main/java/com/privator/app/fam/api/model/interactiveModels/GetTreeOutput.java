/*
 * Wraps the story-tree response: Gson maps the single "responseItems" object onto
 * GetTreeOutputResponseItems, which holds the story's names and its node list.
 */
package com.privator.app.fam.api.model.interactiveModels;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

public class GetTreeOutput extends BaseOutput {
    @SerializedName("responseItems")
    private GetTreeOutputResponseItems responseItems;

    public GetTreeOutput() {

    }

    public GetTreeOutputResponseItems getResponseItems() {
        return responseItems;
    }

    public void setResponseItems(GetTreeOutputResponseItems responseItems) {
        this.responseItems = responseItems;
    }

    /**
     * Besides the payload, it prints the message and status code taken from the inherited
     * getMessage and getStatusCode, under the labels responseMessage and responseCode.
     */
    @Override
    public String toString() {
        return "GetTreeOutput{" +
                "responseItems = '" + responseItems + '\'' +
                ",responseMessage = '" + getMessage() + '\'' +
                ",responseCode = '" + getStatusCode() + '\'' +
                "}";
    }
}
