/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that no
 * registry serves. It draws nothing: it keeps and logs what the app asks of the map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	/**
	 * Always returns the map here; Google Maps can return null.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
