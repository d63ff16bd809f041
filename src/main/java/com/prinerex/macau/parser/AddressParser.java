package com.prinerex.macau.parser;

import com.google.gson.annotations.SerializedName;

/**
 * Sub Address Class for fetching Address key Value from the Server Response
 */
public class AddressParser {

	@SerializedName("locationname")
	public String locationname;
	@SerializedName("phonenumber")
	public String phonenumber;
	@SerializedName("website")
	public String website;
	@SerializedName("mapAddress")
	public String mapAddress;
	@SerializedName("lat")
	public String lat;
	/**
	 * The JSON key "long" is a Java keyword, so the field is named lng. Coordinates stay strings.
	 */
	@SerializedName("long")
	public String lng;

}
