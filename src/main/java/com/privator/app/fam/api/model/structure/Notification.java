/*
 * Models one notification with a string id, title, message, date and read flag as received from
 * JSON. getDate parses the date with the yyyyMMdd HH:mm:ss pattern and getDateCalendar wraps the
 * result; a missing or malformed date becomes the current device time. setRead and isRead share
 * the read string, so a value set locally is what later reads see.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Notification extends BaseStructure {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("date")
    private String date;

    @SerializedName("read")
    private String read;

    /**
     * A null or non-numeric id gives -1.
     */
    public int getId() {
        try {
            return Integer.valueOf(id);
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public Date getDate() {
        Date mDate;
        if (date == null) return new Date();
        try {
            mDate = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return new Date();
        }
        return mDate;
    }

    /**
     * Returns the raw date string, or a fixed Persian label when it is null.
     */
    public String getDateString() {
        return date == null ? "امروز" : date;
    }

    /**
     * A missing flag is stored as empty and counts as read; only false, in any letter case,
     * returns false.
     */
    public boolean isRead() {
        if (read == null) read = "";
        return !read.equalsIgnoreCase("false");
    }

    public void setRead(boolean read) {
        this.read = read ? "true" : "false";
    }

    public Calendar getDateCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate());
        return calendar;
    }
}
