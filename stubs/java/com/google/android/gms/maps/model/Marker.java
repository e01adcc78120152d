/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): a
 * marker as it was added to the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}

	@Override
	public String toString() {
		return options.title + " | " + options.snippet + " at " + options.position + ", " + options.icon;
	}
}
