/*
 * Gson request body that sends Language and travellGuideType as JSON strings under exactly those
 * keys.
 */
package com.prinerex.macau.requestdata;

import com.google.gson.annotations.SerializedName;

public class GetTravellGuideInformationRequestBody {
	@SerializedName("Language")
	public String Language;
	@SerializedName("travellGuideType")
	public String travellGuideType;

}
