/*
 * Holds one schedule entry as four strings filled by Gson. There are no setters or checks, so an
 * absent key leaves its getter returning null.
 */
package com.privator.app.fam.api.model.cafeplay;

import com.google.gson.annotations.SerializedName;

/**
 * One programme of the cafe-play schedule.
 */
public class CafeEpgModel {

    @SerializedName("day")
    private String day;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("type")
    private String type;

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
