/*
 * Gson model for a reply with a response code, a travel guide type and a list of
 * TravellGuideInfoListParser entries.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GetNewsFeedParser Class class
 */
public class GetNewsFeedParser {

	@SerializedName("responseCode")
	public String responseCode;
	@SerializedName("travelGuideType")
	public String travelGuideType;
	public List<TravellGuideInfoListParser> travellGuideInfoList;
}
