/*
 * Gson target for one ranked user, mapping camel-case JSON keys onto snake-case fields; a missing
 * "point" or "userId" leaves the int at 0, and a missing name key leaves the string null.
 */
package com.privator.app.fam.api.model.cafeplay;

import com.google.gson.annotations.SerializedName;

public class BestUsersModel {
    @SerializedName("fullName")
    private String full_name;

    @SerializedName("point")
    private int point;

    @SerializedName("userId")
    private int user_id;

    @SerializedName("userName")
    private String user_name;

    public String getFullName() {
        return full_name;
    }

    public int getPoint() {
        return point;
    }

    public int getUserId() {
        return user_id;
    }

    public String getUserName() {
        return user_name;
    }

}
