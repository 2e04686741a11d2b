/*
 * Represents a recorded program decoded from JSON, keeping each value as a string and converting
 * it when read. Start and end times are parsed from "yyyyMMdd HH:mm:ss" text into Dates, wrapped
 * in Calendars, and turned into hour:minute labels behind a fixed prefix. When data is missing or
 * malformed, numeric getters fall back to -1 or 0 and text getters to an empty string.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Record extends BaseStructure {
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("desc_full")
    private String descriptionFull;
    @SerializedName("desc_summary")
    private String descriptionSummary;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("filesize")
    private String filesize;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String imageLink;
    @SerializedName("imageThumb")
    private String imageThumbLink;
    @SerializedName("Length")
    private String length;
    @SerializedName("Length_min")
    private String lengthInMinutes;
    @SerializedName("link")
    private String link;
    @SerializedName("name")
    private String name;
    @SerializedName("start_time")
    private String startTime;

    /**
     * Builds a zero-padded 24-hour label from the calendar's hour and minute. For example, 9:05
     * becomes "09:05" and 14:30 stays "14:30".
     */
    private String formatCalendar(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String strHour = String.valueOf(hour);
        if (hour < 10)
            strHour = "0" + strHour;
        String strMinute = String.valueOf(minute);
        if (minute < 10)
            strMinute = "0" + strMinute;


        return strHour + ":" + strMinute;
    }

    /**
     * Missing or non-integer text gives -1, not 0, the same as getId and unlike getFilesize.
     */
    public int getChannelId() {

        try {
            return Integer.valueOf(channelId);
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getDescriptionFull() {
        return descriptionFull != null ? descriptionFull : "";
    }

    public String getDescriptionSummary() {
        return descriptionSummary != null ? descriptionSummary : "";
    }

    public Calendar getEndTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEndTimeDate());
        return calendar;
    }

    /**
     * A null or unparseable end time yields the current moment instead of failing, so the
     * formatted label then shows the present time.
     */
    public Date getEndTimeDate() {
        if (endTime == null)
            return new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH);
            return sdf.parse(endTime);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Puts a fixed text prefix before the formatted end time; getStartTimeFormated does the same
     * for the start time.
     */
    public String getEndTimeFormated() {
        return "زمان پایان " + formatCalendar(getEndTimeCalendar());

    }

    public int getFilesize() {

        try {
            return Integer.valueOf(filesize);
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getId() {

        try {
            return Integer.valueOf(id);
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getImageLink() {
        return imageLink != null ? imageLink : "";
    }

    public String getImageThumbLink() {
        return imageThumbLink != null ? imageThumbLink : "";
    }

    /**
     * Falls back to a fixed, non-empty text rather than an empty string.
     */
    public String getLength() {
        return length != null ? length : "نامشخص";
    }

    public int getLengthInMinutes() {
        try {
            return Integer.valueOf(lengthInMinutes);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getLink() {
        return link != null ? link : "";
    }

    public String getName() {
        return name != null ? name : "";
    }

    public Calendar getStartTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getStartTimeDate());
        return calendar;
    }

    /**
     * Uses the same pattern and the same current-time fallback as getEndTimeDate.
     */
    public Date getStartTimeDate() {
        if (startTime == null)
            return new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH);
            return sdf.parse(startTime);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public String getStartTimeFormated() {
        return "زمان شروع " + formatCalendar(getStartTimeCalendar());

    }

    /**
     * Returns the minutes from midnight to the start time, ignoring seconds. A start at 14:30
     * gives 14*60+30 = 870, and a missing start time gives the minutes elapsed so far today.
     */
    public int getStartTimeLength() {

        Date date = getStartTimeDate();
        int remainMinutesFromStartDayToExactMinute = (date.getHours() * 60) + date.getMinutes();
        return remainMinutesFromStartDayToExactMinute;

    }

}
