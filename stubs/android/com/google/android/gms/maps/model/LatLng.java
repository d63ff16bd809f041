/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that no
 * registry serves. It draws nothing: it keeps and logs what the app asks of the map.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Coordinates are kept as given. The library clamps latitude to between -90 and 90 and
		// wraps longitude into -180 to 180.
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
