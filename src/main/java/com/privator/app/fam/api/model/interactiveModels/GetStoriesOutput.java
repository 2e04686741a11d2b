/*
 * Wraps the story-list response, with Gson mapping the "responseItems" array onto
 * GetStoriesOutputResponseItems entries. toString prints only that list, relying on each item's
 * own toString.
 */
package com.privator.app.fam.api.model.interactiveModels;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStoriesOutput extends BaseOutput {
    @SerializedName("responseItems")
    private List<GetStoriesOutputResponseItems> responseItems;

    /**
     * The no-argument constructor lets Gson create the object and then set the field directly.
     */
    public GetStoriesOutput() {

    }

    public List<GetStoriesOutputResponseItems> getResponseItems() {
        return responseItems;
    }

    public void setResponseItems(List<GetStoriesOutputResponseItems> responseItems) {
        this.responseItems = responseItems;
    }

    @Override
    public String toString() {
        return "GetStoriesOutput{" +
                "responseItems = '" + responseItems + '\'' +
                "}";
    }
}
