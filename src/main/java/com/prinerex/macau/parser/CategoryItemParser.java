/*
 * Gson model for one category item: name, tag, mopvalues and details strings, plus a nested
 * Address object that Gson maps by its field name.
 */
package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

/**
 * CategoryItemParser Class
 */
public class CategoryItemParser {

	@SerializedName("itemname")
	public String itemname;
	@SerializedName("name")
	public String name;
	@SerializedName("tagname")
	public String tagname;
	@SerializedName("tagline")
	public String tagline;
	@SerializedName("mopvalues")
	public String mopvalues;
	@SerializedName("details")
	public String details;
	public AddressParser Address;
}
