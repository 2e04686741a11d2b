/*
 * Server time sent both as a unix-time string and as a formatted date-time string, each with its
 * own getter that falls back to a default rather than throwing.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ServerTimeStructure extends BaseStructure {

    @SerializedName("time")
    private String unixTime;

    @SerializedName("dateTime")
    private String formatedTime;

    /**
     * Parses formattedTime with the pattern "yyyyMMdd HH:mm:ss" in the English locale; on any
     * failure, including null, it returns the device's current time.
     */
    public Calendar getServerTime() {
        try {
            Date dateObject;
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH);
            dateObject = df.parse(formatedTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObject);
            return calendar;
        } catch (Throwable err) {
        }
        return Calendar.getInstance();
    }

    /**
     * Converts the unix-time string to a long; a null or non-numeric value gives 0.
     */
    public long getServerUnixTime() {
        try {
            return Long.valueOf(unixTime);
        } catch (Throwable err) {
            return 0;
        }
    }
}
