/*
 * Holds the geometry part of one result, through a getter and setter.
 */
package com.prinerex.macau.data;

public class GoogleResultData {

	private GoogleGeometryData geometry;

	public GoogleGeometryData getGeometry() {
		return geometry;
	}

	public void setGeometry(GoogleGeometryData geometry) {
		this.geometry = geometry;
	}

}
