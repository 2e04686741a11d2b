/*
 * Holds a search hit's category name and type parsed by Gson, returns each as an empty string when
 * absent, and passes both between components as a Parcelable.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryInsideSearch extends BaseStructure implements Parcelable {

    @SerializedName("categoryName")
    private String name;
    @SerializedName("categoryType")
    private String type;

    public CategoryInsideSearch() {
    }

    /**
     * Reads name and then type, the same order writeToParcel writes them; changing one side alone
     * would swap the two values.
     */
    protected CategoryInsideSearch(Parcel in) {
        name = in.readString();
        type = in.readString();
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public static final Creator<CategoryInsideSearch> CREATOR = new Creator<CategoryInsideSearch>() {
        @Override
        public CategoryInsideSearch createFromParcel(Parcel in) {
            return new CategoryInsideSearch(in);
        }

        @Override
        public CategoryInsideSearch[] newArray(int size) {
            return new CategoryInsideSearch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
    }
}
