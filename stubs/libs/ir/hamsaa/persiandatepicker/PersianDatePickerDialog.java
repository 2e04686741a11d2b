/*
 * Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (the Persian date picker library
 * is not served). A plain dialog around the platform DatePicker: the positive button reports the
 * picked day through Listener.onDateSelected, the today button reports today, the negative button
 * and cancelling report onDismissed. Only the members the app calls.
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.DatePicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {

    public static final int THIS_YEAR = -1;

    private final Context context;
    private String positiveButtonString = "OK";
    private String negativeButtonString = "Cancel";
    private String todayButtonString = "Today";
    private boolean todayButtonVisible = false;
    private PersianCalendar initDate = new PersianCalendar();
    private int maxYear = THIS_YEAR;
    private Integer backgroundColor;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String positiveButtonString) {
        this.positiveButtonString = positiveButtonString;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String negativeButtonString) {
        this.negativeButtonString = negativeButtonString;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String todayButtonString) {
        this.todayButtonString = todayButtonString;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean todayButtonVisible) {
        this.todayButtonVisible = todayButtonVisible;
        return this;
    }

    public PersianDatePickerDialog setInitDate(PersianCalendar initDate) {
        this.initDate = initDate;
        return this;
    }

    /**
     * THIS_YEAR (-1) keeps the picker at or before the current year.
     */
    public PersianDatePickerDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    /**
     * The platform picker keeps its own font and button colours.
     */
    public PersianDatePickerDialog setTypeFace(Typeface typeFace) {
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int actionTextColor) {
        return this;
    }

    public PersianDatePickerDialog setPickerBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // A platform DatePicker shows Gregorian years, months and days, unlike the library, which
        // shows the Persian calendar; the PersianCalendar here is a GregorianCalendar, so these
        // fields match the picker's.
        final DatePicker picker = new DatePicker(context);
        picker.init(initDate.get(PersianCalendar.YEAR), initDate.get(PersianCalendar.MONTH),
                initDate.get(PersianCalendar.DAY_OF_MONTH), null);
        if (backgroundColor != null) {
            picker.setBackgroundColor(backgroundColor);
        }
        // Only THIS_YEAR limits the picker here; any other maxYear is stored but not applied,
        // whereas the library caps the selectable year at that value.
        if (maxYear == THIS_YEAR) {
            picker.setMaxDate(System.currentTimeMillis());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(positiveButtonString, (dialog, which) -> {
                    PersianCalendar picked = new PersianCalendar();
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (listener != null) listener.onDateSelected(picked);
                })
                .setNegativeButton(negativeButtonString, (dialog, which) -> {
                    if (listener != null) listener.onDismissed();
                })
                .setOnCancelListener(dialog -> {
                    if (listener != null) listener.onDismissed();
                });
        if (todayButtonVisible) {
            builder.setNeutralButton(todayButtonString, (dialog, which) -> {
                if (listener != null) listener.onDateSelected(new PersianCalendar());
            });
        }
        builder.show();
    }
}
