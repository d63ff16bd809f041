/*
 * Gson target that GoogleMapParsing.getData reads, holding the reply's status string and its list
 * of result records.
 */
package com.prinerex.macau.parser;

import com.prinerex.macau.data.GoogleResultData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleMapParsingData {
	public List<GoogleResultData> results;
	@SerializedName("status")
	public String status;

}
