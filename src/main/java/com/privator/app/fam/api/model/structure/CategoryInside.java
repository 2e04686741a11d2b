/*
 * Describes one entry in a category listing, parsed by Gson and passed between components as a
 * Parcelable. Most text getters turn null into an empty string, getId and getOrderId parse their
 * strings into ints with -1 on failure, and isRadio and isChannel split entries by their type
 * text. The Parcel constructor and writeToParcel must keep the same field order, with the two
 * boolean flags last as single bytes.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryInside extends BaseStructure implements Parcelable {


    @SerializedName("type")
    private String type;


    @SerializedName("orderId")
    private String orderId;

    /**
     * Builds an entry by hand from its id, name, order id and type; every other text field stays
     * null and both flags stay false.
     */
    public CategoryInside(String id, String name, String orderId, String type) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.type = type;
    }

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("backgroundImage")
    private String backgroundImage;

    @SerializedName("color_start")
    private String colorStart;
    @SerializedName("color_end")
    private String colorEnd;
    @SerializedName("foreign_link")
    private String foreignLink;

    /**
     * Primitive flag, so an absent key leaves it false.
     */
    @SerializedName("subItems")
    private boolean subItems;

    @SerializedName("content_id")
    private String contentId;

    @SerializedName("content_type")
    private String contentType;

    @SerializedName("isCategory")
    private boolean isCategory;

    protected CategoryInside(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        backgroundImage = in.readString();
        colorStart = in.readString();
        colorEnd = in.readString();
        // orderId and type follow the colour fields here, mirroring the order in writeToParcel.
        orderId = in.readString();
        type = in.readString();
        foreignLink = in.readString();
        contentId = in.readString();
        contentType = in.readString();
        subItems = in.readByte() != 0;
        isCategory = in.readByte() != 0;
    }

    public CategoryInside() {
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

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    /**
     * Unlike the other text getters, this returns the raw value, which can be null.
     */
    public String getForeignLink() {
        return foreignLink;
    }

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
     * Parses the order id; null or non-numeric text gives -1, while "3" yields 3.
     */
    public int getOrderId() {
        try {
            return Integer.valueOf(orderId);
        } catch (Throwable ignore) {
            return -1;
        }
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public boolean isCategory() {
        return isCategory;
    }

    /**
     * True for every type that is not radio, including an empty or missing type.
     */
    public boolean isChannel() {
        return !isRadio();
    }

    /**
     * The match ignores case, so "Radio" and "RADIO" both count.
     */
    public boolean isRadio() {
        return getType().equalsIgnoreCase("radio");
    }

    public boolean isSubItems() {
        return subItems;
    }

    public void setForeignLink(String foreignLink) {
        this.foreignLink = foreignLink;
    }

    public static final Creator<CategoryInside> CREATOR = new Creator<CategoryInside>() {
        @Override
        public CategoryInside createFromParcel(Parcel in) {
            return new CategoryInside(in);
        }

        @Override
        public CategoryInside[] newArray(int size) {
            return new CategoryInside[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(backgroundImage);
        dest.writeString(colorStart);
        dest.writeString(colorEnd);
        dest.writeString(orderId);
        dest.writeString(type);
        dest.writeString(foreignLink);
        dest.writeString(contentId);
        dest.writeString(contentType);
        // Booleans go out as 1 or 0 bytes, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (subItems ? 1 : 0));
        dest.writeByte((byte) (isCategory ? 1 : 0));
    }
}
