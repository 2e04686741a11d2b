/*
 * Weather settings for a city and unit, with the parsed data under the "yahooApi" key.
 * getStructure returns an empty WeatherStructure when that key is missing, while city and unit may
 * be null.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class Weather extends BaseStructure {
    @SerializedName("city")
    private String city;
    @SerializedName("unit")
    private String unit;
    @SerializedName("yahooApi")
    private WeatherStructure structure;

    public String getCity() {
        return city;
    }

    public WeatherStructure getStructure() {
        return structure == null ? new WeatherStructure() : structure;
    }

    public String getUnit() {
        return unit;
    }
}
