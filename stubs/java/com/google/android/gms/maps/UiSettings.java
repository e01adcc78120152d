/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): the
 * map's controls, of which it only logs what is switched.
 */
package com.google.android.gms.maps;

import android.util.Log;

public class UiSettings {

	private static final String TAG = "GoogleMap";

	public void setAllGesturesEnabled(boolean enabled) {
		Log.i(TAG, "gestures " + enabled);
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		Log.i(TAG, "my location button " + enabled);
	}

	public void setZoomControlsEnabled(boolean enabled) {
		Log.i(TAG, "zoom controls " + enabled);
	}

	public void setCompassEnabled(boolean enabled) {
		Log.i(TAG, "compass " + enabled);
	}
}
