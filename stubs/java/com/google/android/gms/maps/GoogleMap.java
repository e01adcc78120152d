/*
 * Stand-in for the Google Maps Android API v2 (no registry serves it; a map is a renderer): keeps
 * the markers, listeners, info-window adapter and camera it is given, draws nothing, and writes
 * what it receives to Android's log.
 */
package com.google.android.gms.maps;

import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private static final String TAG = "GoogleMap";

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private OnCameraChangeListener onCameraChangeListener;
	private LatLngBounds cameraBounds;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Only logs, where the real map shows its my-location layer.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		Log.i(TAG, "my location layer " + enabled);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		Log.i(TAG, "marker " + marker);
		return marker;
	}

	/**
	 * Drops markers only; the real map also removes its shapes and overlays.
	 */
	public void clear() {
		markers.clear();
		Log.i(TAG, "clear");
	}

	/**
	 * Only keeps the bounds: the real map throws for this update before layout, and calls the
	 * camera-change listener after a move.
	 */
	public void moveCamera(CameraUpdate update) {
		cameraBounds = update.bounds;
		Log.i(TAG, "camera " + cameraBounds);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	// What the map keeps, read back by whoever plays the user.

	public List<Marker> getMarkers() {
		return markers;
	}

	public InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}

	public OnInfoWindowClickListener getOnInfoWindowClickListener() {
		return onInfoWindowClickListener;
	}

	public LatLngBounds getCameraBounds() {
		return cameraBounds;
	}

	void cameraChanged() {
		if (onCameraChangeListener != null) {
			LatLng target = cameraBounds == null ? new LatLng(0, 0) : cameraBounds.getCenter();
			onCameraChangeListener.onCameraChange(new CameraPosition(target));
		}
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}
}
