/*
 * Holds one program-guide entry as Gson fills it from JSON. Most fields stay as the raw strings
 * they arrived as and become typed values only inside the getters. The start and end strings are
 * parsed with the pattern yyyyMMdd HH:mm:ss into a Date, wrapped in a Calendar, and then either
 * compared by isPlaying(Calendar) or formatted as HH:mm labels. Numeric getters fall back to a
 * constant when the string is missing or not a number, and text getters fall back to an empty or
 * fixed label. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Epg extends BaseStructure implements Parcelable {

    @SerializedName("programName")
    private String programName;

    @SerializedName("programId")
    private String programId;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("Length_min")
    private String length;

    @SerializedName("Logo")
    private String logo;

    @SerializedName("LogoUrl")
    private String logoUrl;

    @SerializedName("desc_full")
    private String descriptionFull;

    @SerializedName("desc_summary")
    private String descriptionSummary;

    @SerializedName("catchupImage")
    private String catchupImageLink;

    @SerializedName("catchupImageThumbs")
    private String catchupImageThumbLink;

    @SerializedName("catchupLink")
    private String catchupLink;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("live")
    private String live;

    @SerializedName("isCatchup")
    private boolean isCatchUp;

    public static final Creator<Epg> CREATOR = new Creator<Epg>() {
        @Override
        public Epg createFromParcel(Parcel in) {
            return new Epg(in);
        }

        @Override
        public Epg[] newArray(int size) {
            return new Epg[size];
        }
    };

    /**
     * True only for the text true in any letter case; null or any other value gives false.
     */
    public boolean isPlaying() {
        if (live == null) return false;
        return live.equalsIgnoreCase("true");
    }

    /**
     * @param calendar time to check coming or is playing
     * @return -1 when passed already, 1 when is upcoming, 0 is playing
     */
    public int isPlaying(Calendar calendar) {
        // Calendar.compareTo compares instants. Worked case with start 10:00 and end 11:00: at
        // 10:30 start is below and end above, so 0; at 12:00 both are below, so -1; at 09:00, or
        // exactly at 10:00, start is not below, so 1.
        int startTimeCompareResult = getStartTimeCalendar().compareTo(calendar);
        int endTimeCompareResult = getEndTimeCalendar().compareTo(calendar);

        if (startTimeCompareResult < 0 && endTimeCompareResult < 0) return -1;
        if (startTimeCompareResult < 0 && endTimeCompareResult >= 0) return 0;

        return 1;
    }

    public Date getEndTimeDate() {
        Date mDate;
        try {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between calls. parse throws NullPointerException on a null endTime; that is caught
            // together with ParseException and replaced by the current device time.
            mDate = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH).parse(endTime);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
        return mDate;
    }

    public Date getStartTimeDate() {
        Date mDate;
        try {
            // Same fallback as the end time: a null or malformed startTime yields the current
            // device time rather than an exception.
            mDate = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH).parse(startTime);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
        return mDate;
    }

    public Calendar getStartTimeCalendar() {
        // Calendar.getInstance uses the default time zone, so fields read from this calendar, such
        // as HOUR_OF_DAY, follow the device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getStartTimeDate());
        return calendar;
    }

    public Calendar getEndTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEndTimeDate());
        return calendar;
    }

    /**
     * Prepends a fixed Persian label to the zero-padded HH:mm start time.
     */
    public String getStartTimeFormated() {
        return "زمان شروع " + formatCalendar(getStartTimeCalendar());
    }

    /**
     * Pads hour and minute to two digits, so 9 and 5 give 09:05 while 14 and 30 give 14:30.
     */
    private String formatCalendar(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String h = String.valueOf(hour);
        String m = String.valueOf(minute);
        if (hour < 10) h = "0" + h;
        if (minute < 10) m = "0" + m;

        return h + ":" + m;
    }

    public String getEndTimeFormated() {
        return "زمان پایان " + formatCalendar(getEndTimeCalendar());
    }

    /**
     * Minutes since midnight of the start time, taken from the deprecated Date hour and minute
     * getters in the default zone. For example, 13:45 gives 13 * 60 + 45 = 825, and an unparseable
     * start gives the current minute of the day.
     */
    public int getStartTimeLength() {
        Date date = getStartTimeDate();
        return date.getHours() * 60 + date.getMinutes();
    }

    public String getProgramName() {
        // A missing name is shown as a fixed Persian label instead of null.
        return programName == null ? "میان برنامه" : programName;
    }

    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text; catching
     * Throwable turns any such case into 0.
     */
    public int getProgramId() {
        try {
            return Integer.valueOf(programId);
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getLength() {
        try {
            return Integer.valueOf(length);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getLogoUrl() {
        return logoUrl == null ? "" : logoUrl;
    }

    public String getDescriptionFull() {
        return descriptionFull == null ? "" : descriptionFull;
    }

    public String getDescriptionSummary() {
        return descriptionSummary == null ? "" : descriptionSummary;
    }

    public String getCatchupImageLink() {
        return catchupImageLink == null ? "" : catchupImageLink;
    }

    public String getCatchupImageThumbLink() {
        return catchupImageThumbLink == null ? "" : catchupImageThumbLink;
    }

    public String getCatchupLink() {
        return catchupLink == null ? "" : catchupLink;
    }

    public void setCatchupLink(String catchupLink) {
        this.catchupLink = catchupLink;
    }

    /**
     * Unlike the program id and length, a null or non-numeric channel id maps to -1.
     */
    public int getChannelId() {
        try {
            return Integer.valueOf(channelId);
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public Epg() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. catchupLink comes before the two catchup
     * image fields here, unlike the field declarations, and both methods must keep that same
     * order.
     */
    protected Epg(Parcel in) {
        programName = in.readString();
        programId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        length = in.readString();
        logo = in.readString();
        logoUrl = in.readString();
        descriptionFull = in.readString();
        descriptionSummary = in.readString();
        catchupLink = in.readString();
        catchupImageLink = in.readString();
        catchupImageThumbLink = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        live = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isCatchUp = in.readByte() != 0;
    }

    public boolean isCatchUp() {
        return isCatchUp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programName);
        dest.writeString(programId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(length);
        dest.writeString(logo);
        dest.writeString(logoUrl);
        dest.writeString(descriptionFull);
        dest.writeString(descriptionSummary);
        dest.writeString(catchupLink);
        dest.writeString(catchupImageLink);
        dest.writeString(catchupImageThumbLink);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(live);
        dest.writeByte((byte) (isCatchUp ? 1 : 0));
    }

}
