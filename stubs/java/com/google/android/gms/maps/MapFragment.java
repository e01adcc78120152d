/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): a
 * fragment whose blank view holds one GoogleMap stand-in. Once the view has been laid out it
 * fires the map's first camera change, as a real map does.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	/**
	 * Never null, unlike the real one before its view exists.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				v.removeOnLayoutChangeListener(this);
				map.cameraChanged();
			}
		});
		return view;
	}
}
