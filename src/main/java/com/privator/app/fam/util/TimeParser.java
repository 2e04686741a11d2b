/*
 * Parses an hh:mm:ss string into milliseconds, treating null or empty input as zero and rejecting
 * any text that does not split into three integer parts.
 */
package com.privator.app.fam.util;

import java.util.concurrent.TimeUnit;

public abstract class TimeParser {

    /**
     * The parts are not range-checked, so 00:90:00 gives 5400000 and a negative part subtracts;
     * 01:02:03 gives 3723000. split drops trailing empty strings, so 1:2: yields two parts and is
     * rejected.
     */
    public static long parseTimeToMillis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }

        String[] parts = time.split(":");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Invalid time format. Expected hh:mm:ss.");
        }

        try {
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            int seconds = Integer.parseInt(parts[2]);

            return TimeUnit.HOURS.toMillis(hours) +
                    TimeUnit.MINUTES.toMillis(minutes) +
                    TimeUnit.SECONDS.toMillis(seconds);
        } catch (NumberFormatException e) {
            // Non-numeric parts such as a:b:c surface as IllegalArgumentException with the parse
            // error kept as its cause.
            throw new IllegalArgumentException("Invalid time format. Could not parse hours, minutes, or seconds.", e);
        }
    }
}
