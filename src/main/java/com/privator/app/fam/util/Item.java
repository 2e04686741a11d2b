/*
 * Holds one id and name pair and carries it through a Parcel, so dialogs can store lists of them
 * and rebuild them later.
 */
package com.privator.app.fam.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a selection dialog: its id and its text. Parcelable, since the dialogs keep their
 * items in their arguments.
 */
public class Item implements Parcelable {
    private int id;
    private String name;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStr() {
        return name;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, the int first and then the string.
     * Changing one order without the other shifts every read.
     */
    protected Item(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
