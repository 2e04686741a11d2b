/*
 * Holds one poll entry decoded from JSON and carries it between Android components as a
 * Parcelable. All five values stay raw strings, with no parsing and no null substitution, so any
 * getter can return null.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Poll extends BaseStructure implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; Promotion uses it to restore its poll
     * list.
     */
    public static final Parcelable.Creator<Poll> CREATOR = new Parcelable.Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel source) {
            return new Poll(source);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };
    @SerializedName("pollID")
    private String pollID;
    @SerializedName("pollTitle")
    private String pollTitle;
    @SerializedName("pollQuiz")
    private String pollQuiz;
    @SerializedName("pollBody")
    private String pollBody;
    @SerializedName("pollVotes")
    private String pollVotes;

    public Poll() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, so reordering either side
     * would shift every value into the wrong field.
     */
    protected Poll(Parcel in) {
        pollID = in.readString();
        pollTitle = in.readString();
        pollQuiz = in.readString();
        pollBody = in.readString();
        pollVotes = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pollID);
        dest.writeString(this.pollTitle);
        dest.writeString(this.pollQuiz);
        dest.writeString(this.pollBody);
        dest.writeString(this.pollVotes);
    }

    public String getPollBody() {
        return pollBody;
    }

    public String getPollID() {
        return pollID;
    }

    public String getPollQuiz() {
        return pollQuiz;
    }

    public String getPollTitle() {
        return pollTitle;
    }

    public String getPollVotes() {
        return pollVotes;
    }
}
