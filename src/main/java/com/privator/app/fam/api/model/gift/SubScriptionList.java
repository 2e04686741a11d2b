/*
 * Holds a list of SubGift subscriptions and a free-text message, filled by Gson from
 * "subscriptions" and "freeMessage". It can also cross a Parcel: the list goes first as a typed
 * list, then the message, and the protected constructor reads them back in that same order.
 */
package com.privator.app.fam.api.model.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubScriptionList implements Parcelable {

    @SerializedName("subscriptions")
    private ArrayList<SubGift> subcriptions;

    @SerializedName("freeMessage")
    private String freeMessage;


    public String getFreeMessage() {
        return freeMessage;
    }

    public ArrayList<SubGift> getSubcriptions() {
        return subcriptions;
    }

    public void setSubcriptions(ArrayList<SubGift> subcriptions) {
        this.subcriptions = subcriptions;
    }

    public static final Creator<SubScriptionList> CREATOR = new Creator<SubScriptionList>() {
        @Override
        public SubScriptionList createFromParcel(Parcel in) {
            return new SubScriptionList(in);
        }

        @Override
        public SubScriptionList[] newArray(int size) {
            return new SubScriptionList[size];
        }
    };

    protected SubScriptionList(Parcel in) {
        // createTypedArrayList builds each element through SubGift.CREATOR; a list written as null
        // by writeTypedList reads back as null.
        subcriptions = in.createTypedArrayList(SubGift.CREATOR);
        freeMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writing the list before the string must match the read order in the Parcel constructor.
        parcel.writeTypedList(subcriptions);
        parcel.writeString(freeMessage);
    }
}
