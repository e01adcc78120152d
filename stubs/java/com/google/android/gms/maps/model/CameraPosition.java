/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): where
 * the camera points.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;

	public CameraPosition(LatLng target) {
		this.target = target;
	}
}
