/*
 * Gson request body that sends Language and newsID, both as JSON strings.
 */
package com.prinerex.macau.requestdata;

import com.google.gson.annotations.SerializedName;

public class NewsFeedDetailsRequestBody {
	@SerializedName("Language")
	public String Language;
	@SerializedName("newsID")
	public String newsID;

}
