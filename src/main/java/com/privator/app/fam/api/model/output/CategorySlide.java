/*
 * Describes one slide entry parsed from JSON: image and colour strings for display, ids and types
 * that point at content or a parent entry, and links. Every field carries Expose, so a Gson
 * instance set to exclude unexposed fields still reads and writes all of them. Getters return
 * whatever was parsed, which is null for a missing key, and setters overwrite values without
 * checks.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategorySlide {

    @Expose
    @SerializedName("backgroundImage")
    private String backgroundImage;
    /**
     * The start and end colours stay as the raw strings sent; nothing here checks or parses their
     * format.
     */
    @Expose
    @SerializedName("color_start")
    private String colorStart;
    @Expose
    @SerializedName("color_end")
    private String colorEnd;
    @Expose
    @SerializedName("content_id")
    private String contentId;
    @Expose
    @SerializedName("content_type")
    private String contentType;
    @Expose
    @SerializedName("descr")
    private String descr;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: a String, a Double for any
     * number, a Boolean, a List for an array or a map for an object. Callers must test the type
     * before casting.
     */
    @Expose
    @SerializedName("foreign_link")
    private java.lang.Object foreignLink;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Boxed Boolean, so a missing key leaves null, and unboxing getIsCategory into a boolean would
     * then throw NullPointerException.
     */
    @Expose
    @SerializedName("isCategory")
    private Boolean isCategory;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("orderId")
    private String orderId;
    /**
     * The parent fields map snake_case JSON keys onto camelCase names only through their
     * SerializedName values.
     */
    @Expose
    @SerializedName("parent_alt_name")
    private String parentAltName;
    @Expose
    @SerializedName("parent_id")
    private String parentId;
    @Expose
    @SerializedName("parent_name")
    private String parentName;
    /**
     * Also boxed, so the same null rule as isCategory applies when the key is missing.
     */
    @Expose
    @SerializedName("subItems")
    private Boolean subItems;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("web_link")
    private String webLink;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getColorStart() {
        return colorStart;
    }

    public void setColorStart(String colorStart) {
        this.colorStart = colorStart;
    }

    public String getColorEnd() {
        return colorEnd;
    }

    public void setColorEnd(String colorEnd) {
        this.colorEnd = colorEnd;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * Returns the very object Gson produced, not a copy, so changing a map or list obtained here
     * changes this slide.
     */
    public java.lang.Object getForeignLink() {
        return foreignLink;
    }

    public void setForeignLink(java.lang.Object foreignLink) {
        this.foreignLink = foreignLink;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns null, not false, for a missing key.
     */
    public Boolean getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(Boolean isCategory) {
        this.isCategory = isCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getParentAltName() {
        return parentAltName;
    }

    public void setParentAltName(String parentAltName) {
        this.parentAltName = parentAltName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Boolean getSubItems() {
        return subItems;
    }

    public void setSubItems(Boolean subItems) {
        this.subItems = subItems;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
