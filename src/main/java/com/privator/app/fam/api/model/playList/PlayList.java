/*
 * Standalone Gson response for a play list that does not derive from BaseOutput. It holds a
 * response code and a message, both kept as strings, plus a responseItems array of PlayListItem
 * entries. All three fields have plain getters and setters, and any absent key leaves its field
 * null.
 */
package com.privator.app.fam.api.model.playList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayList{

	@SerializedName("responseCode")
	private String responseCode;

	@SerializedName("responseItems")
	private List<PlayListItem> responseItems;

	@SerializedName("responseMessage")
	private String responseMessage;

	public void setResponseCode(String responseCode){
		this.responseCode = responseCode;
	}

	public String getResponseCode(){
		return responseCode;
	}

	public void setResponseItems(List<PlayListItem> responseItems){
		this.responseItems = responseItems;
	}

	public List<PlayListItem> getResponseItems(){
		return responseItems;
	}

	public void setResponseMessage(String responseMessage){
		this.responseMessage = responseMessage;
	}

	public String getResponseMessage(){
		return responseMessage;
	}


}
