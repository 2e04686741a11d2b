/*
 * Describes the client device and session as JSON fields for Gson, and can travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel agree on an order that
 * starts with deviceModel. That order differs from the field declaration order, and only the two
 * methods' agreement matters.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Device extends BaseStructure implements Parcelable {

    @SerializedName("osName")
    private String osName;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("deviceModel")
    private String deviceModel;

    @SerializedName("macAddress")
    private String macAddress;

    @SerializedName("ipAddress")
    private String ipAddress;

    @SerializedName("resolution")
    private String resolution;

    @SerializedName("sessionId")
    private String sessionId;

    public Device() {

    }

    /**
     * Must read in the same order writeToParcel writes; swapping two reads would silently exchange
     * those values.
     */
    protected Device(Parcel in) {
        deviceModel = in.readString();
        osName = in.readString();
        osVersion = in.readString();
        macAddress = in.readString();
        ipAddress = in.readString();
        resolution = in.readString();
        sessionId = in.readString();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * Each getter stores "" in place of null before returning it. After any getter has run,
     * writeToParcel writes "" for that field instead of null.
     */
    public String getDeviceModel() {
        if (deviceModel == null) deviceModel = "";
        return deviceModel;
    }

    public String getIpAddress() {
        if (ipAddress == null) ipAddress = "";
        return ipAddress;
    }

    public String getMacAddress() {
        if (macAddress == null) macAddress = "";
        return macAddress;
    }

    public String getOsName() {
        if (osName == null) osName = "";
        return osName;
    }

    public String getOsVersion() {
        if (osVersion == null) osVersion = "";
        return osVersion;
    }

    public String getResolution() {
        if (resolution == null) resolution = "";
        return resolution;
    }

    public String getSessionId() {
        if (sessionId == null) sessionId = "";
        return sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence must match the Parcel constructor: deviceModel, osName, osVersion, macAddress,
     * ipAddress, resolution, sessionId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceModel);
        dest.writeString(osName);
        dest.writeString(osVersion);
        dest.writeString(macAddress);
        dest.writeString(ipAddress);
        dest.writeString(resolution);
        dest.writeString(sessionId);
    }
}
