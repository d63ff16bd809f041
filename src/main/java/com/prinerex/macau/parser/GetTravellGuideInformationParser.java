/*
 * Gson model for a travel guide reply: a response code, a guide type and the
 * TravellGuideInfoListParser entries read from travellGuideInfoList.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GetTravllGuideInformation Parser Class
 */
public class GetTravellGuideInformationParser {

	@SerializedName("responseCode")
	public String responseCode;
	@SerializedName("travelGuideType")
	public String travelGuideType;
	public List<TravellGuideInfoListParser> travellGuideInfoList;
}
