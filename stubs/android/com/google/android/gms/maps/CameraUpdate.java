/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that no
 * registry serves. It draws nothing: it keeps and logs what the app asks of the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	/** Where the camera goes, or null to keep its target. */
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
