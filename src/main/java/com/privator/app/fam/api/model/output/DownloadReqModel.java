/*
 * Plain request holder with four public string fields and no JSON key mappings.
 */
package com.privator.app.fam.api.model.output;

public class DownloadReqModel {

    public String contentId;
    public String deviceId;
    public String contentType;
    public String quality;

}
