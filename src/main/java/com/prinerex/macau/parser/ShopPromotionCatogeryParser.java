/*
 * Gson model for a reply that lists shop promotion category names as plain strings, alongside a
 * response code.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ShopPromotionCatogeryParser Class class
 */
public class ShopPromotionCatogeryParser {

	@SerializedName("responseCode")
	public String responseCode;

	public List<String> categoryList;
}
