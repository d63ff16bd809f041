/*
 * Gson model for one travel guide entry, holding its image URL, title and description as strings.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

public class TravellGuideInfoListParser {
	@SerializedName("imageURL")
	public String imageURL;
	@SerializedName("title")
	public String title;
	@SerializedName("description")
	public String description;
}
