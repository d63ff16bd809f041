/*
 * Gson model for a reply that carries a response code, a message and the terms text as one string.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

/**
 * AboutTerms Parser Class
 */
public class AboutTermsParser {

	@SerializedName("responseCode")
	public  String responseCode;
	@SerializedName("responseMessage")
	public  String responseMessage;
	@SerializedName("terms")
	public  String terms;
}
