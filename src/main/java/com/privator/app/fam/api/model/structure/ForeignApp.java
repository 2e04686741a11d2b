/*
 * Pairs a content type with an integer content id and carries the pair between Android components
 * as a Parcelable. Unlike most models here, it does not extend BaseStructure.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForeignApp implements Parcelable {

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("contentId")
    private int contentId;

    /**
     * A null type, which can arrive from JSON or from unparcelling a null string, reads as empty.
     */
    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    public int getContentId() {
        return contentId;
    }


    public static final Creator<ForeignApp> CREATOR = new Creator<ForeignApp>() {
        @Override
        public ForeignApp createFromParcel(Parcel in) {
            return new ForeignApp(in);
        }

        @Override
        public ForeignApp[] newArray(int size) {
            return new ForeignApp[size];
        }
    };

    public ForeignApp(String type, int id) {
        contentType = type;
        contentId = id;
    }

    /**
     * Reads a string and then an int, the same order writeToParcel uses.
     */
    protected ForeignApp(Parcel in) {
        contentType = in.readString();
        contentId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentType);
        dest.writeInt(contentId);
    }

}
