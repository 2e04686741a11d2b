/*
 * Holds a user's stored state for one content item: favorite, like, reminder, recorder, rating,
 * parental lock, bookmarks and purchase. The server sends most values as strings, so the getters
 * parse them and use false, 0 or empty objects when a value is missing or malformed. It travels as
 * a Parcelable, with the Parcel constructor reading in the order writeToParcel writes.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserActivity extends BaseStructure implements Parcelable {
    @SerializedName("favorite")
    private String favorite;

    @SerializedName("like")
    private String like;

    @SerializedName("reminder")
    private String reminder;

    @SerializedName("recorder")
    private String recorder;

    @SerializedName("rate")
    private String rate;

    /**
     * Public, so callers can set it directly; getParentalLock and isLocked both read it.
     */
    @SerializedName("parentalLock")
    public String parentalLock;

    @SerializedName("lastBookmark")
    private String lastBookmark;

    @SerializedName("buy")
    private Buy buy;

    @SerializedName("bookmark")
    private ArrayList<String> bookmark;

    public UserActivity() {

    }

    /**
     * Reads six strings, then the bookmark list, then Buy with its own class loader, the same
     * sequence writeToParcel uses.
     */
    protected UserActivity(Parcel in) {
        favorite = in.readString();
        like = in.readString();
        reminder = in.readString();
        recorder = in.readString();
        rate = in.readString();
        parentalLock = in.readString();
        bookmark = in.createStringArrayList();
        buy = in.readParcelable(Buy.class.getClassLoader());
    }

    public static final Creator<UserActivity> CREATOR = new Creator<UserActivity>() {
        @Override
        public UserActivity createFromParcel(Parcel in) {
            return new UserActivity(in);
        }

        @Override
        public UserActivity[] newArray(int size) {
            return new UserActivity[size];
        }
    };

    /**
     * Builds a new list on each call and silently skips entries that are not numbers; for example
     * ["12", "x", "30"] gives [12, 30], and a missing list gives an empty one.
     */
    public ArrayList<Integer> getBookmarks() {
        if (bookmark == null)
            return new ArrayList<>();
        ArrayList<Integer> intList = new ArrayList<>();
        for (String bk : bookmark) {
            try {
                intList.add(Integer.valueOf(bk));
            } catch (Throwable err) {
            }
        }
        return intList;
    }

    public Buy getBuyStatus() {
        return buy != null ? buy : new Buy();
    }

    /**
     * A missing or non-numeric bookmark gives 0.
     */
    public int getLastBookmark() {
        if (lastBookmark == null)
            return 0;
        try {
            return Integer.valueOf(lastBookmark);
        } catch (Throwable err) {
            return 0;
        }
    }

    /**
     * Gives the same result as isLocked, but first replaces a null field with "".
     */
    public boolean getParentalLock() {
        if (parentalLock == null)
            parentalLock = "";
        return parentalLock.equalsIgnoreCase("true");
    }

    /**
     * The literal "false", compared without case, counts as no rating; for example "4" gives 4,
     * while "false", null or "abc" give 0.
     */
    public int getRate() {
        if (rate == null)
            return 0;
        if (rate.equalsIgnoreCase("false"))
            return 0;
        try {
            return Integer.valueOf(rate);
        } catch (Throwable err) {
            return 0;
        }
    }

    public String getReminder() {
        return reminder;
    }

    /**
     * Only the text "true", in any case, counts as set; null and any other value give false.
     * isLike and isRecorder use the same test.
     */
    public boolean isFavorite() {
        if (favorite == null)
            return false;
        return favorite.equalsIgnoreCase("true");
    }

    public boolean isLike() {
        if (like == null)
            return false;
        return like.equalsIgnoreCase("true");
    }

    public boolean isLocked() {
        if (parentalLock == null)
            return false;
        return parentalLock.equalsIgnoreCase("true");
    }

    public boolean isRecorder() {
        if (recorder == null)
            return false;
        return recorder.equalsIgnoreCase("true");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Bookmarks go out as a string list and Buy as a nested Parcelable, after the six strings,
     * matching the read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favorite);
        dest.writeString(like);
        dest.writeString(reminder);
        dest.writeString(recorder);
        dest.writeString(rate);
        dest.writeString(parentalLock);
        dest.writeStringList(bookmark);
        dest.writeParcelable(buy, flags);
    }
}
