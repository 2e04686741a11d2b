/*
 * Gson model of a user profile with an access token, devices, session, name, user id and picture
 * link; there are no setters, and all getters but getAccessToken swap a null field for an empty
 * value.
 */
package com.privator.app.fam.api.model.responseItems;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.privator.app.fam.api.model.structure.Platform;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileResponse extends BaseStructure {

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("devices")
    private ArrayList<Platform> devices;

    /**
     * Filled from the signature key, just as name and pic fill userFullName and
     * userProfilePictureLink, so renaming a field leaves its JSON key unchanged.
     */
    @SerializedName("signature")
    private String session;

    @SerializedName("name")
    private String userFullName;

    @SerializedName("userId")
    private String userId;

    @SerializedName("pic")
    private String userProfilePictureLink;


    public String getAccessToken() {
        return accessToken;
    }

    public ArrayList<Platform> getDevices() {
        // The empty list is new on each call and not stored.
        return (devices == null ? new ArrayList<>() : devices);
    }

    public String getSession() {
        return (session == null ? "" : session);
    }

    public String getUseFullName() {
        return (userFullName == null ? "" : userFullName);
    }

    public String getUserId() {
        return (userId == null ? "" : userId);
    }

    public String getUserProfilePcitureLink() {
        return (userProfilePictureLink == null ? "" : userProfilePictureLink);
    }
}
