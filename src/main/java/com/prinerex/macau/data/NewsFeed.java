/*
 * One feed entry kept as plain strings, set one by one through setters; nothing is checked or
 * parsed, so the date stays in the form it arrived in and compares only as text.
 */
package com.prinerex.macau.data;

/**
 * One news item of the feed, under its date.
 */
public class NewsFeed {

	private String newsHeading;
	private String newsContent;
	private String date;
	private String titleImage;
	private String newId;

	public String getNewsHeading() {
		return newsHeading;
	}

	public void setNewsHeading(String newsHeading) {
		this.newsHeading = newsHeading;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitleImage() {
		return titleImage;
	}

	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

}
