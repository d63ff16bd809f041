/*
 * Gson model for a promotion reply: a response code, a promotion type and the CategoryItemParser
 * entries read from categoryItem.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ShopPromotionInfoParser Class class
 */
public class ShopPromotionInfoParser {
	@SerializedName("responseCode")
	public String responseCode;
	@SerializedName("promotiontype")
	public String promotiontype;

	public List<CategoryItemParser> categoryItem;
}
