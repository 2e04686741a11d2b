/*
 * Holds one subtitle track read by Gson and carried between components as a Parcelable. The
 * subtitle list adapter shows its name and passes the whole object to its tap callback.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One subtitle track of a content: its language, the name shown in the list, and the file URL.
 */
public class Subtitle extends BaseStructure implements Parcelable {

    @SerializedName("lang")
    private String lang;

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    /**
     * Reads lang, name and url in the order writeToParcel writes them. Reversing any two reads on
     * only one side would swap those fields after a trip through a Parcel.
     */
    protected Subtitle(Parcel in) {
        lang = in.readString();
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lang);
        dest.writeString(name);
        dest.writeString(url);
    }
}
