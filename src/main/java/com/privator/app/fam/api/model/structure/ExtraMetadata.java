/*
 * Carries optional descriptive metadata for a content item (release date, quality, country,
 * actors, directors, genre and age rating) as strings filled by Gson, and passes it between
 * Android components as a Parcelable. Every getter turns a missing value into an empty string, so
 * callers do not see null. getPersianAge builds on getAge to swap the value all for a Persian
 * label. The Parcel constructor and writeToParcel handle the seven fields in the same order.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExtraMetadata extends BaseStructure implements Parcelable {

    @SerializedName("date_release")
    private String date_release;

    @SerializedName("quality")
    private String quality;

    @SerializedName("country")
    private String country;

    @SerializedName("actors")
    private String actors;

    @SerializedName("directors")
    private String directors;

    @SerializedName("genre")
    private String genre;

    @SerializedName("age")
    private String age;

    public static final Creator<ExtraMetadata> CREATOR = new Creator<ExtraMetadata>() {
        @Override
        public ExtraMetadata createFromParcel(Parcel in) {
            return new ExtraMetadata(in);
        }

        @Override
        public ExtraMetadata[] newArray(int size) {
            return new ExtraMetadata[size];
        }
    };

    public ExtraMetadata() {
    }

    /**
     * The order must match writeToParcel. A null written there is read back as null and still
     * appears as empty through the getters.
     */
    protected ExtraMetadata(Parcel in) {
        date_release = in.readString();
        quality = in.readString();
        country = in.readString();
        actors = in.readString();
        directors = in.readString();
        genre = in.readString();
        age = in.readString();
    }

    public String getReleaseDate() {
        return date_release == null ? "" : date_release;
    }

    public String getQuality() {
        return quality == null ? "" : quality;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getActors() {
        return actors == null ? "" : actors;
    }

    public String getDirectors() {
        return directors == null ? "" : directors;
    }

    public String getGenre() {
        return genre == null ? "" : genre;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public String getPersianAge() {
        // Because getAge maps null to an empty string, this comparison cannot hit null. The value
        // all in any letter case becomes a fixed Persian label; any other value, including an
        // empty one, passes through unchanged.
        if (getAge().equalsIgnoreCase("all")) return "تمام سنین";
        return getAge();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date_release);
        dest.writeString(quality);
        dest.writeString(country);
        dest.writeString(actors);
        dest.writeString(directors);
        dest.writeString(genre);
        dest.writeString(age);
    }
}
