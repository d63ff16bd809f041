/*
 * Gson model for a single news item reply: a response code and message plus the item's title,
 * image URL and description, all kept as strings.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

/**
 * NewsFeedDetailsParser Class class
 */
public class NewsFeedDetailsParser {

	@SerializedName("responseCode")
	public String responseCode;

	@SerializedName("responseMessage")
	public String responseMessage;
	
	@SerializedName("title")
	public String title;
	
	@SerializedName("imageURL")
	public String imageURL;
	
	@SerializedName("description")
	public String description;
	
}
