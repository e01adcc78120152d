/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): names
 * a marker's image.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final String description;

	BitmapDescriptor(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
