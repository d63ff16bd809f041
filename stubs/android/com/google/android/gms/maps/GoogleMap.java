/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that no
 * registry serves. It draws nothing: it keeps and logs what the app asks of the map.
 */
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
	private static final String TAG = "GoogleMap";
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	/**
	 * Returns void here; Google Maps returns the added Marker.
	 */
	public final void addMarker(MarkerOptions options) {
		Log.i(TAG, "marker " + options.getPosition() + " title " + options.getTitle());
	}

	public final void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		zoom = update.zoom;
		Log.i(TAG, "camera " + target + " zoom " + zoom);
	}

	public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			// Called at once; the duration is ignored.
			callback.onFinish();
		}
	}
}
