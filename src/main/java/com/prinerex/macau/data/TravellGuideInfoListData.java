/*
 * One travel guide entry as three strings, an image address, a title and a description; nothing is
 * checked, so any of them stays null until its setter runs.
 */
package com.prinerex.macau.data;

/**
 * One travel guide entry.
 */
public class TravellGuideInfoListData {

	private String imageURL;
	private String title;
	private String description;

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
