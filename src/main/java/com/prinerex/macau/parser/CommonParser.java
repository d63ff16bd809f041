/*
 * Minimal Gson model that holds only the response code and message of a service reply.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

/**
 * Common Class class
 */
public class CommonParser {
	@SerializedName("responseCode")
	public String responseCode;
	@SerializedName("responseMessage")
	public String responseMessage;
}
