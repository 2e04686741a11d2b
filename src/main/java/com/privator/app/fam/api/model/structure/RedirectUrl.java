/*
 * Holds two redirect targets decoded from JSON, one keyed "apps" and one keyed "web", and can pass
 * them through a Parcel. Both getters return an empty string when a value is absent.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedirectUrl extends BaseStructure implements Parcelable {
    public static final Parcelable.Creator<RedirectUrl> CREATOR = new Parcelable.Creator<RedirectUrl>() {
        @Override
        public RedirectUrl createFromParcel(Parcel source) {
            return new RedirectUrl(source);
        }

        @Override
        public RedirectUrl[] newArray(int size) {
            return new RedirectUrl[size];
        }
    };
    @SerializedName("apps")
    private String apps;
    @SerializedName("web")
    private String web;

    public RedirectUrl() {
    }

    /**
     * Reads apps then web, matching the order writeToParcel uses; swapping either side would
     * exchange the two values after a round trip.
     */
    protected RedirectUrl(Parcel in) {
        this.apps = in.readString();
        this.web = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apps);
        dest.writeString(this.web);
    }

    public String getApps() {
        return apps != null ? apps : "";
    }

    public String getWeb() {
        return web != null ? web : "";
    }
}
