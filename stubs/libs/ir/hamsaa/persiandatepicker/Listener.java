/*
 * Stand-in for ir.hamsaa.persiandatepicker.Listener (the Persian date picker library is not
 * served): the callbacks of PersianDatePickerDialog.
 */
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}
