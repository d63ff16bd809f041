/*
 * Gson request body with one value, serialized under the JSON key "Language".
 */
package com.prinerex.macau.requestdata;

import com.google.gson.annotations.SerializedName;

public class GetNewsFeedRequestBody {
	@SerializedName("Language")
	public String Language;

}
