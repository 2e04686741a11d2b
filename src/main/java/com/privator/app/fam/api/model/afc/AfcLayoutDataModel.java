/*
 * Carries the host and guest names and logo strings from a program's layout data. Gson fills the
 * fields and they are read only through getters, and any of them may be null when its key is
 * absent.
 */
package com.privator.app.fam.api.model.afc;

import com.google.gson.annotations.SerializedName;

public class AfcLayoutDataModel {
    @SerializedName("guestLogo")
    private String guestLogo;
    @SerializedName("guestName")
    private String guestName;
    @SerializedName("hostLogo")
    private String hostLogo;
    @SerializedName("hostName")
    private String hostName;

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getHostName() {
        return hostName;
    }
}
