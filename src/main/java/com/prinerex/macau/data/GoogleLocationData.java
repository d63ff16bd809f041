/*
 * Lat and lng are strings, so a JSON number such as 113.25 arrives as the text "113.25".
 */
package com.prinerex.macau.data;

/**
 * A geocoded position. Gson fills it from the geocoder's lat and lng.
 */
public class GoogleLocationData {

	private String lat;
	private String lng;

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

}
