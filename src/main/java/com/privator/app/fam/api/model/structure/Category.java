/*
 * Describes a category tree node parsed by Gson, with names, icon, colours, images, a type and a
 * nested list of subcategories of the same class, and passes it between components as a
 * Parcelable. Every text getter turns null into an empty string, getId parses the id into an int,
 * and getSubcat never returns null. Parceling recurses through the subcategory list, so each child
 * is written and read with the same field order as its parent.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category extends BaseStructure implements Parcelable {
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("alt_name")
    private String altName;
    @SerializedName("icon")
    private String icon;
    @SerializedName("descr")
    private String descr;
    @SerializedName("color_start")
    private String colorStart;
    @SerializedName("color_end")
    private String colorEnd;
    @SerializedName("backImg")
    private String backgroundImage;
    @SerializedName("catImg")
    private String image;
    /**
     * Nested subcategories; each element is itself a Category, so the tree can reach any depth.
     */
    @SerializedName("subcat")
    private ArrayList<Category> subcat;
    @SerializedName("type")
    private String type;

    public Category() {

    }

    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        altName = in.readString();
        icon = in.readString();
        descr = in.readString();
        colorStart = in.readString();
        colorEnd = in.readString();
        backgroundImage = in.readString();
        image = in.readString();
        // A fresh list is created before readList fills it, so a rebuilt Category always has a
        // non-null subcat.
        subcat = new ArrayList<>();
        // Category's class loader is passed so that each child is rebuilt as a Category.
        in.readList(subcat, Category.class.getClassLoader());
        type = in.readString();
    }

    /**
     * The content type a list category holds (e.g. the bookmark lists' VOD / INTERACTIVE).
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public String getAltName() {
        return altName == null ? "" : altName;
    }

    public String getBackgroundImage() {
        return backgroundImage == null ? "" : backgroundImage;
    }

    public String getColorEnd() {
        return colorEnd == null ? "" : colorEnd;
    }

    public String getColorStart() {
        return colorStart == null ? "" : colorStart;
    }

    public String getDescr() {
        return descr == null ? "" : descr;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    /**
     * Parses the string id; null or non-numeric text gives -1, so "12" yields 12 and "a1" yields
     * -1.
     */
    public int getId() {
        try {
            return Integer.valueOf(id);
        } catch (Throwable ignore) {
            return -1;
        }
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * When the list is absent, returns a new empty list that is not stored, so items added to it
     * are lost; use setSubcat to attach a list.
     */
    public ArrayList<Category> getSubcat() {
        return subcat == null ? new ArrayList<>() : subcat;
    }

    public void setSubcat(ArrayList<Category> subcat) {
        this.subcat = subcat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(altName);
        dest.writeString(icon);
        dest.writeString(descr);
        dest.writeString(colorStart);
        dest.writeString(colorEnd);
        dest.writeString(backgroundImage);
        dest.writeString(image);
        // Written after image and before type, matching the read order in the Parcel constructor.
        dest.writeList(subcat);
        dest.writeString(type);
    }
}
