/*
 * Keeps two process-wide offsets in seconds, both zero until set: server minus device clock, added
 * by getCurrentUnixTime, and a time-zone offset, added by getLocalTime.
 */
package com.privator.app.fam.api.security;

import java.util.Calendar;

public class UnixTimeCalculator {
    private static long timeZoneDifference ;
    private static long unixTimeDiff ;

    private static long getLocalUnixTime(){
        return System.currentTimeMillis() / 1000L;
    }

    public static long getCurrentUnixTime(){
        return getLocalUnixTime() + unixTimeDiff;
    }

    public static void calculateDifferenceUnixTime(long unixTime){
        // For example, server time 1000 while the device reads 990 stores 10, so later reads add
        // 10.
        unixTimeDiff = unixTime - getLocalUnixTime();
    }

    public static Calendar getLocalTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((getCurrentUnixTime() + timeZoneDifference)*1000);
        return calendar;
    }

    public static void calculateDifferenceTimeZone(Calendar localCalendar){
        timeZoneDifference = (localCalendar.getTimeInMillis() / 1000L) - getCurrentUnixTime();
    }

}
