/*
 * Wraps one geocoder result's location; with no setter, the field is filled only by
 * deserialization.
 */
package com.prinerex.macau.data;

/**
 * The geometry of one geocoder result.
 */
public class GoogleGeometryData {

	private GoogleLocationData location;

	public GoogleLocationData getLocation() {
		return location;
	}

}
