/*
 * Holds a serial item's season and episode as strings, filled by Gson from the JSON keys and
 * passed between components as a Parcelable.
 */
package com.privator.app.fam.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Season and episode of a serial VOD item.
 */
public class SerialMetaData implements Parcelable {

    @SerializedName("season")
    private String season;

    @SerializedName("episode")
    private String episode;

    /**
     * Reads season and then episode, the order writeToParcel writes them. Reversing the order on
     * only one side would swap the two values.
     */
    protected SerialMetaData(Parcel in) {
        season = in.readString();
        episode = in.readString();
    }

    public static final Creator<SerialMetaData> CREATOR = new Creator<SerialMetaData>() {
        @Override
        public SerialMetaData createFromParcel(Parcel in) {
            return new SerialMetaData(in);
        }

        @Override
        public SerialMetaData[] newArray(int size) {
            return new SerialMetaData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(season);
        dest.writeString(episode);
    }
}
