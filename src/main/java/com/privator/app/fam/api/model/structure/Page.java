/*
 * Carries paging information for a list response (total rows, page count, current page, page size
 * and sort order) and is parcelable. Most values arrive as strings and are parsed in their
 * getters, giving 0 for null or non-numeric input; the page count arrives as an int from Gson.
 * isOrderAsc treats the order string as ascending unless it says DESC.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Page extends BaseStructure implements Parcelable {

    @SerializedName("all_rows")
    private String allRows;

    @SerializedName("all_pages")
    private int allPagesCount;

    @SerializedName("current_page")
    private String currentPage;

    @SerializedName("view_per_page")
    private String viewPerPage;

    @SerializedName("order_page")
    private String orderPage;

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    public int getAllRows() {
        try {
            return Integer.valueOf(allRows);
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getPageCount() {
        try {
            return allPagesCount;
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getCurrentPage() {
        try {
            return Integer.valueOf(currentPage);
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getViewPerPage() {
        try {
            return Integer.valueOf(viewPerPage);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The check ignores letter case; null, ASC or any other value counts as ascending.
     */
    public boolean isOrderAsc() {
        return !"DESC".equalsIgnoreCase(orderPage);
    }

    public Page() {
    }

    /**
     * Reads a string, an int, then three strings, matching writeToParcel. Changing one side
     * without the other shifts every field after the change.
     */
    protected Page(Parcel in) {
        allRows = in.readString();
        allPagesCount = in.readInt();
        currentPage = in.readString();
        viewPerPage = in.readString();
        orderPage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allRows);
        dest.writeInt(allPagesCount);
        dest.writeString(currentPage);
        dest.writeString(viewPerPage);
        dest.writeString(orderPage);
    }
}
