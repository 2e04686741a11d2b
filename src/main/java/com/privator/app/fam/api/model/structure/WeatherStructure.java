/*
 * Weather data for one place as parsed from JSON by Gson: the current condition, location, wind
 * and a forecast list, each in its own inner class. Every outer getter returns an empty object,
 * list or string when its key was absent, so callers can chain calls such as
 * getCondition().getTemperature() without null checks. The inner classes keep numbers as strings
 * and parse them on each call, falling back to -1 or 0 when parsing fails.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WeatherStructure extends BaseStructure {
    @SerializedName("image")
    private String imageLink;
    @SerializedName("location")
    private Location location;
    @SerializedName("condition")
    private Condition condition;
    @SerializedName("forecast")
    private ArrayList<Forecast> forecasts;
    @SerializedName("wind")
    private Wind wind;

    public Condition getCondition() {
        return condition == null ? new Condition() : condition;
    }

    public ArrayList<Forecast> getForecasts() {
        return forecasts == null ? new ArrayList<>() : forecasts;
    }

    public String getImage() {
        return imageLink == null ? "" : imageLink;
    }

    public Location getLocation() {
        return location == null ? new Location() : location;
    }

    public Wind getWind() {
        return wind == null ? new Wind() : wind;
    }

    /**
     * Current reading; temperature and code are parsed on each call.
     */
    public class Condition {
        @SerializedName("temp")
        private String temperature;
        @SerializedName("code")
        private String code;
        @SerializedName("text")
        private String caption;
        @SerializedName("date")
        private String date;

        public String getCaption() {
            return caption == null ? "" : caption;
        }

        /**
         * Returns -1 when code is null or not a whole number, so "32" gives 32 but "32a" gives -1.
         */
        public int getCode() {
            try {
                return Integer.valueOf(code);
            } catch (Throwable ignore) {
                return -1;
            }
        }

        public String getDate() {
            return date == null ? "" : date;
        }

        /**
         * Uses the same parsing as getCode: "-3" gives -3, and missing or malformed text gives -1.
         */
        public int getTemperature() {
            try {
                return Integer.valueOf(temperature);
            } catch (Throwable ignore) {
                return -1;
            }
        }
    }

    public class Location {
        @SerializedName("country")
        private String country;
        @SerializedName("city")
        private String city;
        @SerializedName("region")
        private String region;

        public String getCity() {
            return city == null ? "" : city;
        }

        public String getCountry() {
            return country == null ? "" : country;
        }

        public String getRegion() {
            return region == null ? "" : region;
        }
    }

    /**
     * Wind values are parsed as floats, so decimals such as "12.5" are kept; missing or malformed
     * text gives 0.
     */
    public class Wind {
        @SerializedName("chill")
        private String chill;
        @SerializedName("direction")
        private String direction;
        @SerializedName("speed")
        private String speed;

        public float getChill() {
            try {
                return Float.valueOf(chill);
            } catch (Throwable ignore) {
                return 0;
            }
        }

        public float getDirection() {
            try {
                return Float.valueOf(direction);
            } catch (Throwable ignore) {
                return 0;
            }
        }

        public float getSpeed() {
            try {
                return Float.valueOf(speed);
            } catch (Throwable ignore) {
                return 0;
            }
        }
    }

    /**
     * One forecast day. High and low parse to int and fall back to 0, and getText exposes the
     * "text" key.
     */
    public class Forecast {
        @SerializedName("text")
        private String caption;
        @SerializedName("date")
        private String date;
        @SerializedName("day")
        private String day;
        @SerializedName("high")
        private String high;
        @SerializedName("image")
        private String imageLink;
        @SerializedName("low")
        private String low;

        public String getDate() {
            return date == null ? "" : date;
        }

        public String getDay() {
            return day == null ? "" : day;
        }

        /**
         * Accepts whole numbers only: "21" gives 21, while "21.5" or a missing value gives 0.
         */
        public int getHigh() {
            try {
                return Integer.valueOf(high);
            } catch (Throwable ignore) {
                return 0;
            }
        }

        public String getImageLink() {
            return imageLink == null ? "" : imageLink;
        }

        public int getLow() {
            try {
                return Integer.valueOf(low);
            } catch (Throwable ignore) {
                return 0;
            }
        }

        public String getText() {
            return caption == null ? "" : caption;
        }
    }
}
