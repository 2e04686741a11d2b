/*
 * One play-list entry parsed by Gson: a file id, an image reference and a title. All three are
 * strings with plain accessors and no checks, and absent keys leave them null.
 */
package com.privator.app.fam.api.model.playList;

import com.google.gson.annotations.SerializedName;

public class PlayListItem{

	@SerializedName("fileId")
	private String fileId;

	@SerializedName("image")
	private String image;

	@SerializedName("title")
	private String title;

	public void setFileId(String fileId){
		this.fileId = fileId;
	}

	public String getFileId(){
		return fileId;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}


}
