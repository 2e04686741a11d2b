/*
 * Holds a purchase or balance reply parsed by Gson from capitalised JSON keys and passes it
 * between components as a Parcelable, with a RedirectUrl parcelable nested inside. Text getters
 * turn null into an empty string, and isBought reads the HasCredit string as a boolean. The Parcel
 * constructor reads the four strings and then the redirect URL in the same order writeToParcel
 * writes them.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Buy extends BaseStructure implements Parcelable {

    public static final Creator<Buy> CREATOR = new Creator<Buy>() {
        @Override
        public Buy createFromParcel(Parcel in) {
            return new Buy(in);
        }

        @Override
        public Buy[] newArray(int size) {
            return new Buy[size];
        }
    };
    @SerializedName("Balance")
    private String Balance;
    @SerializedName("ExpirationDate")
    private String ExpirationDate;
    @SerializedName("InvoiceId")
    private String InvoiceId;
    @SerializedName("HasCredit")
    private String HasCredit;
    @SerializedName("redirectUrl")
    private RedirectUrl redirectUrl;

    /**
     * The RedirectUrl class loader is passed so that the nested parcelable can be rebuilt.
     */
    protected Buy(Parcel in) {
        Balance = in.readString();
        ExpirationDate = in.readString();
        InvoiceId = in.readString();
        HasCredit = in.readString();
        redirectUrl = in.readParcelable(RedirectUrl.class.getClassLoader());
    }

    public Buy() {
    }

    public String getBalance() {
        return Balance == null ? "" : Balance;
    }

    public String getExpirationDate() {
        return ExpirationDate == null ? "" : ExpirationDate;
    }

    public String getInvoiceId() {
        return InvoiceId == null ? "" : InvoiceId;
    }

    /**
     * A missing redirect yields a new empty RedirectUrl on each call, and it is never stored back
     * into the field.
     */
    public RedirectUrl getRedirectUrl() {
        return redirectUrl == null ? new RedirectUrl() : redirectUrl;
    }

    /**
     * Only a case-insensitive "true" counts; null, "false" or "1" all give false.
     */
    public boolean isBought() {
        if (HasCredit == null) {
            return false;
        }
        return HasCredit.equalsIgnoreCase("true");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Balance);
        dest.writeString(ExpirationDate);
        dest.writeString(InvoiceId);
        dest.writeString(HasCredit);
        dest.writeParcelable(redirectUrl, flags);
    }
}
