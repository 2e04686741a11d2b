/*
 * Plain Gson bean for one promotion category entry, holding its own fields plus its parent's id,
 * name and alt name, with a getter and a setter for each field. Unlike the neighbouring models, it
 * neither extends BaseStructure nor implements Parcelable. No getter substitutes a default, so any
 * missing key comes back as null.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class CategoryPromotionitem {

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;
	@SerializedName("parent_name")
	private String parentName;
	@SerializedName("parent_id")
	private String parentId;
	@SerializedName("type")
	private String type;

	@SerializedName("orderId")
	private String orderId;


	@SerializedName("parent_alt_name")
	private String parentAltName;

	@SerializedName("descr")
	private String descr;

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

	@SerializedName("web_link")
	private String webLink;

	/**
	 * Boxed Boolean, so a missing key stays null rather than false, and unboxing the getter's
	 * result into a boolean then throws a NullPointerException.
	 */
	@SerializedName("subItems")
	private Boolean subItems;

	@SerializedName("content_id")
	private String contentId;

	@SerializedName("content_type")
	private String contentType;

	/**
	 * Also boxed; getCategory and setCategory read and write this flag.
	 */
	@SerializedName("isCategory")
	private Boolean isCategory;

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public Boolean getCategory() {
		return isCategory;
	}

	public String getColorEnd() {
		return colorEnd;
	}

	public String getColorStart() {
		return colorStart;
	}

	public String getContentId() {
		return contentId;
	}

	public String getContentType() {
		return contentType;
	}

	public String getDescr() {
		return descr;
	}

	public String getForeignLink() {
		return foreignLink;
	}

	/**
	 * Returns the id as raw text, without the int parsing and -1 fallback used by CategoryInside.
	 */
	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	/**
	 * The order id stays as text; nothing here parses it into a number.
	 */
	public String getOrderId() {
		return orderId;
	}

	public String getParentAltName() {
		return parentAltName;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public Boolean getSubItems() {
		return subItems;
	}

	public String getType() {
		return type;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * Stores the given value as it is, including null.
	 */
	public void setCategory(Boolean category) {
		isCategory = category;
	}

	public void setColorEnd(String colorEnd) {
		this.colorEnd = colorEnd;
	}

	public void setColorStart(String colorStart) {
		this.colorStart = colorStart;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setForeignLink(String foreignLink) {
		this.foreignLink = foreignLink;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setParentAltName(String parentAltName) {
		this.parentAltName = parentAltName;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setSubItems(Boolean subItems) {
		this.subItems = subItems;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}
}
