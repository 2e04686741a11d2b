/*
 * Stand-in for ir.hamsaa.persiandatepicker.util.PersianCalendar (the Persian date picker library is
 * not served). Only what the app calls: a calendar whose moment the picker sets and the caller reads
 * back with getTimeInMillis().
 */
package ir.hamsaa.persiandatepicker.util;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    public PersianCalendar() {
        super();
    }
}
