/*
 * Holds one day of scheduled programs, pairing the program list with the date and persianDate
 * strings taken from the JSON.
 */
package com.privator.app.fam.api.model.afc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AfcFamTvModel {
    @SerializedName("programs")
    private ArrayList<AfcFamTvProgramModel> afcPrograms;
    @SerializedName("date")
    private String date;
    @SerializedName("persianDate")
    private String persianDate;

    public ArrayList<AfcFamTvProgramModel> getAfcPrograms() {
        return afcPrograms;
    }

    public String getDate() {
        return date;
    }

    public String getPersianDate() {
        return persianDate;
    }
}
