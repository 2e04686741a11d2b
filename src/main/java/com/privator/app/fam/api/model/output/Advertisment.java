package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

/**
 * Plain JSON holder. Every value, age included, is kept as a String with no conversion or checks.
 * Each SerializedName key must match the server key exactly, so renaming a field is safe but changing a
 * key breaks binding.
 */
public class Advertisment {


    @SerializedName("adsAge")
    private String adsAge;


    @SerializedName("adsCategory")
    private String adsCategory;


    @SerializedName("adsCode")
    private String adsCode;


    @SerializedName("adsDesc")
    private String adsDesc;


    @SerializedName("adsImage")
    private String adsImage;


    @SerializedName("adsPlace")
    private String adsPlace;


    @SerializedName("adsVideo")
    private String adsVideo;

    public String getAdsAge() {
        return adsAge;
    }


    public String getAdsCategory() {
        return adsCategory;
    }


    public String getAdsCode() {
        return adsCode;
    }


    public String getAdsDesc() {
        return adsDesc;
    }


    public String getAdsImage() {
        return adsImage;
    }


    public String getAdsPlace() {
        return adsPlace;
    }


    public String getAdsVideo() {
        return adsVideo;
    }

    public void setAdsAge(String adsAge) {
        this.adsAge = adsAge;
    }

    public void setAdsCategory(String adsCategory) {
        this.adsCategory = adsCategory;
    }

    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }

    public void setAdsDesc(String adsDesc) {
        this.adsDesc = adsDesc;
    }

    public void setAdsImage(String adsImage) {
        this.adsImage = adsImage;
    }

    public void setAdsPlace(String adsPlace) {
        this.adsPlace = adsPlace;
    }

    public void setAdsVideo(String adsVideo) {
        this.adsVideo = adsVideo;
    }
}
