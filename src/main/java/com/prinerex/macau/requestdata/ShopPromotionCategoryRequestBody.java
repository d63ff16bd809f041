/*
 * Gson request body that sends Language and promotiontype; the JSON keys keep that exact casing.
 */
package com.prinerex.macau.requestdata;

import com.google.gson.annotations.SerializedName;

public class ShopPromotionCategoryRequestBody {
	@SerializedName("Language")
	public String Language;
	@SerializedName("promotiontype")
	public String promotiontype;

}
