/*
 * Wraps the weather data read from responseItems, and getWeather returns a new empty Weather when
 * the key is missing, so it never returns null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.Weather;
import com.google.gson.annotations.SerializedName;

public class WeatherOutput extends BaseOutput {

    @SerializedName("responseItems")
    private Weather weather;

    public Weather getWeather() {
        if (weather == null)
            return new Weather();

        return weather;
    }
}
