/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): a
 * camera move to fit bounds.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	final LatLngBounds bounds;

	CameraUpdate(LatLngBounds bounds) {
		this.bounds = bounds;
	}
}
