/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): makes
 * marker images from a drawable resource or a hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static final float HUE_RED = 0.0f;

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor("resource 0x" + Integer.toHexString(resourceId));
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor("default marker, hue " + hue);
	}
}
