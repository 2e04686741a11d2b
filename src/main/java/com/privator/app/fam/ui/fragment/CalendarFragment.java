/*
 * Shows a one-month date picker on a grid of 35 day cells and reports the chosen date to the host
 * activity. onCreateView binds the cells, takes the date PersianDate holds at that moment as both
 * current and selected, and calls renderDays, which numbers the cells for the shown month and
 * re-highlights the selected day. The month buttons shift the shared PersianDate, then
 * clearSelection blanks every cell before renderDays fills them again. Tapping a numbered cell
 * updates the selection fields. The confirm button turns selectedDate into a day offset, and the
 * cancel or dismiss ids send a cancel command; both are sent only when the activity is a
 * CommandSender.
 */
package com.privator.app.fam.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.PersianDate;

import java.util.ArrayList;
import java.util.Calendar;

import base.BaseFragment;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {

    TextView headerText;
    TextView yearText;
    TextView monthText;
    TextView dateText;
    /**
     * Grid cells in on-screen order, filled by onCreateView; a cell's list index is its grid
     * position, which renderDays uses to place each day.
     */
    ArrayList dayViews = new ArrayList();
    /**
     * The month being shown; the month buttons move it, and selectDay and renderDays read its
     * year, month and day.
     */
    PersianDate calendar;

    /**
     * The date PersianDate held when the view was created; set in onCreateView and used to seed
     * the selection.
     */
    int currentDay;
    int currentMonth;
    int currentYear;
    /**
     * Selected day, month and year in PersianDate terms; renderDays compares them with the shown
     * month to decide which cell to highlight, so the selection survives paging away and back.
     */
    int selectedDay;
    int selectedYear;
    int selectedMonth;
    /**
     * The picked day as a date, kept when another month is shown.
     */
    Calendar selectedDate;
    /**
     * The cell currently drawn as selected, so its style can be reset before another cell is
     * highlighted.
     */
    TextView selectedView;

    public CalendarFragment() {
        calendar = new PersianDate();
    }

    /**
     * Sends the number of whole days from the selected date to today, so today 100 and
     * selection 95 gives 5, and past dates come out positive. The count runs across month and
     * year boundaries.
     */
    private void sendNewDate() {
        // Both ends are cut to local midnight, so the difference is whole days except across a
        // clock change, where a day lasts 23 or 25 hours; rounding turns, say, 4.958 days back
        // into 5. Future dates give a negative count.
        int diffDays = (int)Math.round((startOfDay(Calendar.getInstance())
                - startOfDay(this.selectedDate)) / 86400000.0);
        // Nothing is sent if the host activity is not a CommandSender.
        if (this.getActivity() instanceof CommandSender) {
            ((CommandSender)this.getActivity()).sendCommand(
                    this.getClass().getSimpleName(),
                    "COMMAND_SET_NEW_DATE",
                    diffDays
            );
        }

    }

    /**
     * Works on a clone so the caller's Calendar, such as selectedDate, keeps its time of day.
     */
    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar)c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    /**
     * Clicks from views that are not TextViews do nothing here.
     */
    private void selectDay(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView)v;
            // Resets the previously highlighted cell to the same unselected style that
            // clearSelection uses.
            if (this.selectedView != null) {
                this.selectedView.setBackgroundColor(Color.TRANSPARENT);
                this.selectedView.setTextColor(-10066330);
            }

            // Blank cells have a null tag after clearSelection, so a tap on one un-highlights the
            // previous cell but leaves the selection fields as they were.
            if (tv.getTag() != null) {
                this.selectedDay = (Integer)tv.getTag();
                this.selectedMonth = this.calendar.getMonth();
                this.selectedYear = this.calendar.getYear();
                // Derives the exact date by offsetting PersianDate's own Calendar: if it holds day
                // 10 and the tag is 25, 15 days are added; a tag of 3 subtracts 7.
                this.selectedDate = (Calendar)this.calendar.getCalendar().clone();
                this.selectedDate.add(Calendar.DAY_OF_MONTH, this.selectedDay - this.calendar.getDay());
                this.selectedView = tv;
                v.setBackgroundResource(DrawableRes2.selectedDayBackground);
                tv.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Wipes number and tag from every cell so days from the previous month cannot linger or be
     * tapped; selectedView itself is left pointing at its cell.
     */
    public void clearSelection() {
        if (this.selectedView != null) {
            this.selectedView.setBackgroundColor(Color.TRANSPARENT);
            this.selectedView.setTextColor(-10066330);
        }

        for(int i = 0; i < this.dayViews.size(); ++i) {
            TextView tv = (TextView)this.dayViews.get(i);
            tv.setText("");
            tv.setTag(null);
        }

    }

    public void renderDays() {
        TextView tv = null;
        int numDays = this.calendar.getDaysInMonth();
        // A weekday index of 7 is treated as the first column, index 0.
        int startIndex = this.calendar.getStartWeekday();
        if (startIndex == 7) {
            startIndex = 0;
        }

        // Days past the last cell wrap to index 0: with a start index of 5 and 31 days, day 30
        // lands on index 34 and day 31 on index 0.
        for(int i = 1; i <= numDays; ++i) {
            tv = (TextView)this.dayViews.get(startIndex);
            // A cell is highlighted only when the shown year and month are the selected ones and
            // its day matches selectedDay.
            if (this.selectedDay == i && this.selectedYear == this.calendar.getYear() && this.selectedMonth == this.calendar.getMonth()) {
                tv.setBackgroundResource(DrawableRes2.selectedDayBackground);
                tv.setTextColor(Color.WHITE);
                this.selectedView = tv;
            }

            // The tag holds the day number that selectDay reads back.
            tv.setTag(i);
            tv.setText(String.valueOf(i));
            ++startIndex;
            if (startIndex == this.dayViews.size()) {
                startIndex = 0;
            }
        }

        this.headerText.setText(this.getHeaderText());
    }

    public String getHeaderText() {
        return this.calendar.getYear() + " " + this.calendar.getMonthName();
    }

    public void showNextMonth() {
        // The calendar moves first, since clearSelection and renderDays read the new month.
        this.calendar.addMonths(1);
        this.clearSelection();
        this.renderDays();
    }

    public void showPreviousMonth() {
        this.calendar.addMonths(-1);
        this.clearSelection();
        this.renderDays();
    }

    /**
     * Cancel and dismiss ids send COMMAND_CANCEL_CALENDAR with a null payload instead of a day
     * count.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.btnNextMonth) {
            this.showNextMonth();
        } else if (id == Ids.btnPreviousMonth) {
            this.showPreviousMonth();
        } else if (id != Ids.btnCancelCalendar && id != Ids.calendarDismissArea) {
            if (id == Ids.btnConfirmDate) {
                this.sendNewDate();
            } else {
                this.selectDay(v);
            }
        } else if (this.getActivity() instanceof CommandSender) {
            ((CommandSender)this.getActivity()).sendCommand(this.getClass().getSimpleName(), "COMMAND_CANCEL_CALENDAR", null);
        }

    }

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(Layouts.fragmentCalendar, container, false);
        this.headerText = (TextView)view.findViewById(Ids.txtCalendarHeader);
        view.findViewById(Ids.btnNextMonth).setOnClickListener(this);
        view.findViewById(Ids.btnPreviousMonth).setOnClickListener(this);
        view.findViewById(Ids.btnConfirmDate).setOnClickListener(this);
        view.findViewById(Ids.btnCancelCalendar).setOnClickListener(this);
        // The root view also gets this listener, and its clicks follow the same id dispatch.
        view.setOnClickListener(this);
        this.yearText = (TextView)view.findViewById(Ids.txtYear);
        this.monthText = (TextView)view.findViewById(Ids.txtDayName);
        this.dateText = (TextView)view.findViewById(Ids.txtDate);
        // Cleared because the fragment object can outlive its view; without this a second
        // onCreateView would append 35 more cells after the old ones and break index-based
        // placement.
        this.dayViews.clear();
        // The old highlighted cell belonged to the discarded view.
        this.selectedView = null;
        this.dayViews.add((TextView)view.findViewById(Ids.day1));
        this.dayViews.add((TextView)view.findViewById(Ids.day2));
        this.dayViews.add((TextView)view.findViewById(Ids.day3));
        this.dayViews.add((TextView)view.findViewById(Ids.day4));
        this.dayViews.add((TextView)view.findViewById(Ids.day5));
        this.dayViews.add((TextView)view.findViewById(Ids.day6));
        this.dayViews.add((TextView)view.findViewById(Ids.day7));
        this.dayViews.add((TextView)view.findViewById(Ids.day8));
        this.dayViews.add((TextView)view.findViewById(Ids.day9));
        this.dayViews.add((TextView)view.findViewById(Ids.day10));
        this.dayViews.add((TextView)view.findViewById(Ids.day11));
        this.dayViews.add((TextView)view.findViewById(Ids.day12));
        this.dayViews.add((TextView)view.findViewById(Ids.day13));
        this.dayViews.add((TextView)view.findViewById(Ids.day14));
        this.dayViews.add((TextView)view.findViewById(Ids.day15));
        this.dayViews.add((TextView)view.findViewById(Ids.day16));
        this.dayViews.add((TextView)view.findViewById(Ids.day17));
        this.dayViews.add((TextView)view.findViewById(Ids.day18));
        this.dayViews.add((TextView)view.findViewById(Ids.day19));
        this.dayViews.add((TextView)view.findViewById(Ids.day20));
        this.dayViews.add((TextView)view.findViewById(Ids.day21));
        this.dayViews.add((TextView)view.findViewById(Ids.day22));
        this.dayViews.add((TextView)view.findViewById(Ids.day23));
        this.dayViews.add((TextView)view.findViewById(Ids.day24));
        this.dayViews.add((TextView)view.findViewById(Ids.day25));
        this.dayViews.add((TextView)view.findViewById(Ids.day26));
        this.dayViews.add((TextView)view.findViewById(Ids.day27));
        this.dayViews.add((TextView)view.findViewById(Ids.day28));
        this.dayViews.add((TextView)view.findViewById(Ids.day29));
        this.dayViews.add((TextView)view.findViewById(Ids.day30));
        this.dayViews.add((TextView)view.findViewById(Ids.day31));
        this.dayViews.add((TextView)view.findViewById(Ids.day32));
        this.dayViews.add((TextView)view.findViewById(Ids.day33));
        this.dayViews.add((TextView)view.findViewById(Ids.day34));
        this.dayViews.add((TextView)view.findViewById(Ids.day35));

        // Each cell reports taps to onClick, which passes them on to selectDay.
        for (int i = 0; i < this.dayViews.size(); ++i) {
            ((TextView)this.dayViews.get(i)).setOnClickListener(this);
        }

        this.currentDay = this.calendar.getDay();
        this.currentMonth = this.calendar.getMonth();
        this.currentYear = this.calendar.getYear();
        // The selection starts at the date just recorded as current, so that day is highlighted on
        // the first render.
        this.selectedDay = this.currentDay;
        this.selectedMonth = this.currentMonth;
        this.selectedYear = this.currentYear;
        this.selectedDate = (Calendar)this.calendar.getCalendar().clone();
        this.yearText.setText(String.valueOf(this.currentYear));
        this.monthText.setText(this.calendar.getDayName());
        // The day number is followed directly by the month name.
        this.dateText.setText(this.calendar.getDay() + this.calendar.getMonthName());
        // Runs last because it needs the cells and the selection fields set above.
        this.renderDays();
        return view;
    }
}
