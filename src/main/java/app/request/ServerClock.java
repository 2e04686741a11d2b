/*
 * Keeps a process-wide difference, in whole seconds, between a server-supplied time and the device
 * clock, so getServerTime returns the device time shifted by that difference. Until setServerTime
 * is called the offset is zero and server time equals device time.
 */
package app.request;

import java.util.Calendar;

public class ServerClock {

    private static long offset;
    private static long calendarOffset;



    public static void syncFromCalendar(Calendar cal) {
        calendarOffset = cal.getTimeInMillis() / 1000 - ServerClock.getServerTime();
    }

    public static void setServerTime(long serverTime) {
        // For example, a server time of 1000 with a local time of 990 stores an offset of 10.
        offset = serverTime - ServerClock.getLocalTime();
    }


    public static long getServerTime() {
        return ServerClock.getLocalTime() + offset;
    }

    private static long getLocalTime() {
        return System.currentTimeMillis() / 1000;
    }
}
