/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): makes
 * camera moves. Padding is in screen pixels, which only a real map has, so it is not kept.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(bounds);
	}
}
