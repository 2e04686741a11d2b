/*
 * Gson model for a response holding a code, a message and a list of category items. Each field is
 * bound to its JSON key through SerializedName, and Expose includes the field when Gson is set to
 * use only exposed fields.
 */
package com.privator.app.fam.utilBz;

import com.privator.app.fam.api.model.output.ResponceCatNewApi;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirstPageContent {

    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseItems")
    @Expose
    private List<ResponceCatNewApi> responseItems ;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    public String getResponseCode() {
        return responseCode;
    }

    public List<ResponceCatNewApi> getResponseItems() {
        return responseItems;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseItems(List<ResponceCatNewApi> responseItems) {
        this.responseItems = responseItems;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
