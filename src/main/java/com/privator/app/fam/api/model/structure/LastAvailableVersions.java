/*
 * Groups the latest-version records for three platforms (stb, android and ios), each a
 * LastDeviceAvailableVersion. A getter returns null when its key was absent from the JSON.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class LastAvailableVersions extends BaseStructure {
    @SerializedName("stb")
    private LastDeviceAvailableVersion stb;

    @SerializedName("android")
    private LastDeviceAvailableVersion android;

    @SerializedName("ios")
    private LastDeviceAvailableVersion ios;

    public LastDeviceAvailableVersion getAndroid() {
        return android;
    }

    public LastDeviceAvailableVersion getIos() {
        return ios;
    }

    public LastDeviceAvailableVersion getStb() {
        return stb;
    }
}
