/*
 * Collects device details through setters for Gson to write as JSON. There are no getters. A field
 * left unset stays null, and with Gson's default settings a null field is left out of the output.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

/**
 * The device a login comes from, under the same keys as Device.
 */
public class Platform extends BaseStructure {

    @SerializedName("osName")
    private String osName;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("deviceModel")
    private String deviceModel;

    @SerializedName("macAddress")
    private String macAddress;

    @SerializedName("resolution")
    private String resolution;

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
