/*
 * Gson model for a reply that carries a response code, a message and the about text in aboutData.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

/**
 * AboutMSF Parser Class
 */
public class AboutMSFParser {
	@SerializedName("responseCode")
	public  String responseCode;
	@SerializedName("responseMessage")
	public  String responseMessage;
	@SerializedName("aboutData")
	public  String aboutData;
}
