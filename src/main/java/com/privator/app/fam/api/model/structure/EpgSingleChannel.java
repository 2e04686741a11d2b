/*
 * Holds one channel's program-guide response: a list of Epg entries, a message, a day count and
 * the server's current time string. The time string is parsed with the same pattern Epg uses, and
 * getCurrentTimeCalendar wraps the result in the Calendar form that Epg.isPlaying(Calendar) takes.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EpgSingleChannel extends BaseStructure {

    @SerializedName("items")
    private ArrayList<Epg> items;

    @SerializedName("message")
    private String message;

    @SerializedName("epgDays")
    private int epgDays;

    @SerializedName("time")
    private String currentTime;

    protected String getCurrentTime() {
        return currentTime;
    }

    public Date getCurrentTimeDate() {
        Date mDate;
        try {
            // Server time uses the same format as Epg times. If it is missing or parsing fails,
            // it falls back to the device clock.
            String time = getCurrentTime();
            // The explicit null check means parse never receives null, so only ParseException
            // needs catching here.
            mDate = time == null ? new Date() : new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            mDate = new Date();
        }
        return mDate;
    }

    public Calendar getCurrentTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getCurrentTimeDate());
        return calendar;
    }


    public int getEpgDays() {
        return epgDays;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when the JSON had no items; getEpgs below never returns null.
     */
    public ArrayList<Epg> getItems() {
        return items;
    }

    /**
     * The empty list returned for a null field is new and is not stored, so adding to it leaves
     * this object's items unchanged.
     */
    public ArrayList<Epg> getEpgs() {
        return items == null ? new ArrayList<>() : items;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setEpgDays(int epgDays) {
        this.epgDays = epgDays;
    }

    public void setItems(ArrayList<Epg> items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
