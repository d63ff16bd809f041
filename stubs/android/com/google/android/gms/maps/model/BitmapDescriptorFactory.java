/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that no
 * registry serves. It draws nothing: it keeps and logs what the app asks of the map.
 */
package com.google.android.gms.maps.model;

/**
 * The resource ID is ignored here. The library also requires the Maps SDK to be initialized before
 * this factory is used, and this stub makes no such check.
 */
public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
