/*
 * Converts the Gregorian date in a Calendar into Persian year, month and day, with Persian month
 * and weekday names, and formats them as text. Each constructor and each add method runs
 * setFromCalendar, which recomputes every cached field from the calendar, so those fields stay in
 * step only while the calendar is changed through this class. The calendar given to the second
 * constructor is kept by reference: outside changes to it show up at once in formatTime and
 * getStartWeekday, but in the cached date fields only after the next addDays or addMonths.
 */
package com.privator.app.fam.util;

import java.util.Calendar;
import java.util.Locale;

public class PersianDate {
    /**
     * Persian year, month (1 to 12) and day, plus the Gregorian date (month 1-based) and the
     * Calendar.DAY_OF_WEEK value they come from; setFromCalendar rewrites all of them.
     */
    int year, month, day,gregorianYear, gregorianMonth, gregorianDay, weekDay;
    private String dayName = "";
    private String monthName = "";
    /**
     * Holds the date and time the cached fields come from; getCalendar hands out a clone, so a
     * caller cannot shift it without the fields being recomputed.
     */
    private Calendar calendar;


    /**
     * Starts from the current date and time in the default time zone and locale.
     */
    public PersianDate() {
        calendar = Calendar.getInstance();
        setFromCalendar(calendar);
    }

    // Converts the Gregorian date of the given calendar to the Persian calendar fields.
    private void setFromCalendar(Calendar cal) {
        // Calendar.MONTH is zero-based, hence the +1; the tables below are indexed by
        // gregorianMonth - 1.
        gregorianYear = cal.get(Calendar.YEAR);
        gregorianMonth = cal.get(Calendar.MONTH) + 1;
        gregorianDay = cal.get(Calendar.DAY_OF_MONTH);
        weekDay = cal.get(Calendar.DAY_OF_WEEK);
        // Days before each Gregorian month in a common year and in a leap year, so a table entry
        // plus the day of month gives the day of the year.
        int[] gregorianDaysInMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int[] gregorianLeapDaysInMonth = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
        int gregorianDayOfYear;
        int persianYear = gregorianYear;
        if (persianYear % 4 == 0) {
            day = gregorianLeapDaysInMonth[gregorianMonth - 1] + gregorianDay;
            gregorianDayOfYear = gregorianLeapDaysInMonth[gregorianMonth - 1] + gregorianDay;
            // A day of year at or below this threshold still falls in the previous Persian year,
            // in months 10 to 12; the threshold is 80 for years before 1996 and 79 otherwise.
            int marchMaxDays = persianYear < 1996 ? 80 : 79;
            if (gregorianDayOfYear <= marchMaxDays) {
                // Months 10 to 12 are counted in 30-day steps; day of year 50 gives 60, which
                // divides evenly, so month 11, day 30.
                day = gregorianDayOfYear + 10;
                if (day % 30 != 0) {
                    month = 10 + day / 30;
                    day = day % 30;
                } else {
                    month = day / 30 + 9;
                    day = 30;
                }
                // Dates before the Persian new year map to Gregorian year minus 622, later ones to
                // minus 621.
                persianYear -= 622;
            } else {
                // Counts days from the Persian new year; the first 186 days fill six 31-day
                // months, and the rest use 30-day months starting at month 7.
                day = gregorianDayOfYear - marchMaxDays;
                if (day > 186) {
                    day = day - 186;
                    if (day % 30 != 0) {
                        month = 7 + day / 30;
                        day = day % 30;
                    } else {
                        month = 6 + day / 30;
                        day = 30;
                    }
                } else {
                    // A zero remainder marks the last day of a month: day 62 gives month 2, day
                    // 31, while day 63 gives month 3, day 1.
                    if (day % 31 != 0) {
                        month = 1 + day / 31;
                        day = day % 31;
                    } else {
                        month = day / 31;
                        day = 31;
                    }
                }
                persianYear -= 621;
            }
        } else {
            day = gregorianDaysInMonth[gregorianMonth - 1] + gregorianDay;
            if (day <= 79) {
                day = day + 10;
                // After 1996, a year one past a multiple of 4 moves these early-year dates one day
                // further on.
                if (persianYear > 1996 && persianYear % 4 == 1) {
                    day += 1;
                }
                if (day % 30 != 0) {
                    month = 10 + day / 30;
                    day = day % 30;
                } else {
                    month = day / 30 + 9;
                    day = 30;
                }
                persianYear -= 622;
            } else {
                // In a common year, day of year 80 becomes day 1, so month 1, day 1, and Gregorian
                // year Y becomes Y - 621.
                day = day - 79;
                if (day > 186) {
                    day = day - 186;
                    if (day % 30 != 0) {
                        month = 7 + day / 30;
                        day = day % 30;
                    } else {
                        month = 6 + day / 30;
                        day = 30;
                    }
                } else {
                    if (day % 31 != 0) {
                        month = 1 + day / 31;
                        day = day % 31;
                    } else {
                        month = day / 31;
                        day = 31;
                    }
                }
                persianYear -= 621;
            }
        }
        year = persianYear;
        // Only months 1 to 12 are matched; any other value leaves monthName as it was.
        switch (month) {
            case 1:
                monthName = "فروردین";
                break;
            case 2:
                monthName = "اردیبهشت";
                break;
            case 3:
                monthName = "خرداد";
                break;
            case 4:
                monthName = "تیر";
                break;
            case 5:
                monthName = "مرداد";
                break;
            case 6:
                monthName = "شهریور";
                break;
            case 7:
                monthName = "مهر";
                break;
            case 8:
                monthName = "آبان";
                break;
            case 9:
                monthName = "آذر";
                break;
            case 10:
                monthName = "دی";
                break;
            case 11:
                monthName = "بهمن";
                break;
            case 12:
                monthName = "اسفند";
        }

        // weekDay runs from SUNDAY (1) to SATURDAY (7); a value that matches no case leaves
        // dayName as it was.
        switch (weekDay) {
            case 0:
            case Calendar.SATURDAY:
                dayName = "شنبه";
                break;
            case Calendar.SUNDAY:
                dayName = "یک شنبه";
                break;
            case Calendar.MONDAY:
                dayName = "دوشنبه";
                break;
            case Calendar.TUESDAY:
                dayName = "سه شنبه";
                break;
            case Calendar.WEDNESDAY:
                dayName = "چهارشنبه";
                break;
            case Calendar.THURSDAY:
                dayName = "پنج شنبه";
                break;
            case Calendar.FRIDAY:
                dayName = "جمعه";

        }
    }

    /**
     * Formats the calendar's 24-hour time as HH:mm, padding each part to two digits, so 9:05
     * becomes 09:05.
     */
    private String formatTime() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }

        String minuteStr = String.valueOf(minute);
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }

        return hourStr + ":" + minuteStr;
    }

    /**
     * Shifts the calendar by Gregorian days, letting Calendar roll across month and year ends,
     * then recomputes every Persian field.
     */
    public void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        setFromCalendar(calendar);
    }

    /**
     * Adds Gregorian months, not Persian ones, so the Persian day can change as well as the month.
     */
    public void addMonths(int months) {
        calendar.add(Calendar.MONTH, months);
        setFromCalendar(calendar);
    }

    /**
     * Months 1 to 6 have 31 days and 7 to 11 have 30; for month 12 it moves a copy forward by 30 -
     * day days and returns 30 only if the copy lands on day 30, otherwise it has rolled into month
     * 1 and the answer is 29. The probe works on a clone, so this object's calendar does not move.
     */
    public int getDaysInMonth() {
        switch (month) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return 31;
            case 12:
                Calendar cal = (Calendar) calendar.clone();
                PersianDate pCal = new PersianDate(cal);
                pCal.addDays(30 - day);
                if (pCal.getDay() == 30)
                    return 30;

                return 29;
            default:
                return 30;
        }
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getDayName() {
        return dayName;
    }

    public int getYear() {
        return year;
    }

    /**
     * Steps the weekday back day - 1 times over a 0 to 6 cycle, where 0 stands for Saturday and -1
     * wraps to 6, to get the weekday of the month's first day. Monday (2) on day 3 steps back
     * twice to 0, which is returned as SATURDAY.
     */
    public int getStartWeekday() {
        int i;
        int calendarDay = calendar.get(Calendar.DAY_OF_WEEK);
        for (i = 0; i < day - 1; i++) {
            if (--calendarDay == -1) {
                calendarDay = 6;
            }
        }
        if (calendarDay == 0) {
            calendarDay = Calendar.SATURDAY;
        }
        return calendarDay;
    }

    /**
     * Puts the day, padded to two digits, between the weekday and month names, so day 5 appears as
     * 05.
     */
    public String toShortString() {
        Locale locale = new Locale("en_US");
        return dayName + " " + String.format(locale, "%02d", day) + " " + monthName;
    }

    /**
     * Gives the day number with a suffix string and a trailing space after the weekday name.
     */
    public String getDisplayDate() {
        Locale locale = new Locale("en_US");
        return dayName + " " + String.valueOf(day) + "ام ";
    }

    /**
     * Gives the same text as getDisplayDate followed by the HH:mm time from formatTime.
     */
    public String getDisplayDateTime() {
        Locale locale = new Locale("en_US");
        return dayName + " " + String.valueOf(day) +
                "ام " + formatTime();
    }


    /**
     * Keeps the caller's calendar itself, so later add calls also change the caller's object; the
     * conversion reads a clone.
     */
    public PersianDate(Calendar calendar) {
        this.calendar = calendar;
        setFromCalendar((Calendar) calendar.clone());
    }

    /**
     * Gives year/MM/dd with month and day padded to two digits, so month 3 and day 7 appear as 03
     * and 07.
     */
    @Override
    public String toString() {
        Locale locale = new Locale("en_US");
        return String.valueOf(year) + "/" + String.format(locale, "%02d", month) + "/" + String.format(locale, "%02d", day);
    }
}
