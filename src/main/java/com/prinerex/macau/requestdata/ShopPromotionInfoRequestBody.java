/*
 * Gson request body that sends Language, promotiontype and categoryname, all as JSON strings under
 * those keys.
 */
package com.prinerex.macau.requestdata;

import com.google.gson.annotations.SerializedName;

public class ShopPromotionInfoRequestBody {
	@SerializedName("Language")
	public String Language;
	@SerializedName("promotiontype")
	public String promotiontype;
	@SerializedName("categoryname")
	public String categoryname;

}
