/*
 * A gift subscription entry with a Gson-mapped title and two flags that can be passed between
 * Android components as a Parcel. The mTitle, hasSub and add properties read and write the same
 * fields as title, hasSubscription and added.
 */
package com.privator.app.fam.api.model.gift

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SubGift(
    title: String,
    hasSubscription: Boolean,
    added: Boolean
) : Parcelable {
    @SerializedName("title")
    var title: String = title

    @SerializedName("has_subscription")
    var hasSubscription = hasSubscription

    @SerializedName("added")
    var added = added

    /**
     * Alias only, with no separate storage; setting it changes title.
     */
    var mTitle: String
        get() = title
        set(value) {
            title = value
        }

    var hasSub: Boolean
        get() = hasSubscription
        set(value) {
            hasSubscription = value
        }

    var add: Boolean
        get() = added
        set(value) {
            added = value
        }

    /**
     * Reads in the same order writeToParcel writes: the string, then two bytes. A null string
     * becomes an empty title, and any non-zero byte counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()) {
    }

    /**
     * Booleans are written as 1 or 0 bytes, and this order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeByte(if (hasSubscription) 1 else 0)
        parcel.writeByte(if (added) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubGift> {
        override fun createFromParcel(parcel: Parcel): SubGift {
            return SubGift(parcel)
        }

        override fun newArray(size: Int): Array<SubGift?> {
            return arrayOfNulls(size)
        }
    }

}
