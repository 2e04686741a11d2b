/*
 * Holds SEO text (a title, two headings and a description) read from JSON, which can be changed
 * through setters and carried between Android components as a Parcelable. Unlike most models here,
 * its getters return null when a field is missing.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Seo extends BaseStructure implements Parcelable {
    @SerializedName("title")
    protected String title;

    @SerializedName("h1")
    protected String h1;

    @SerializedName("h2")
    protected String h2;

    @SerializedName("description")
    protected String description;

    /**
     * Android uses this to rebuild a Seo from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<Seo> CREATOR = new Creator<Seo>() {
        @Override
        public Seo createFromParcel(Parcel in) {
            return new Seo(in);
        }

        @Override
        public Seo[] newArray(int size) {
            return new Seo[size];
        }
    };

    /**
     * Reads title, h1, h2 and description in the order writeToParcel writes them; the two must
     * change together.
     */
    protected Seo(Parcel in) {
        title = in.readString();
        h1 = in.readString();
        h2 = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(h1);
        dest.writeString(h2);
        dest.writeString(description);
    }

    /**
     * Returns the raw value, which may be null if the JSON left it out.
     */
    public String getTitle() {
        return title;
    }

    public String getH1() {
        return h1;
    }

    public String getH2() {
        return h2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setH1(String h1) {
        this.h1 = h1;
    }

    public void setH2(String h2) {
        this.h2 = h2;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
