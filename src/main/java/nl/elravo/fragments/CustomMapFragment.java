/*
 * Shows the providers of the currently selected tab as markers on a Google Map, using the
 * container and current location passed in the fragment arguments. The host activity must
 * implement both listener interfaces: one supplies the selected tab, the other opens a detail
 * screen for a clicked provider. On every resume the map is configured, cleared and redrawn, and
 * the camera is fitted to the bounds of all markers once the map reports its first camera change.
 * MarkerBuilder keeps the provider markers so that an info-window click can be traced back to its
 * provider by title and address.
 */
package nl.elravo.fragments;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import nl.elravo.MapActivity;
import nl.elravo.R;
import nl.elravo.constants.C;
import nl.elravo.entities.Zorgaanbieder;
import nl.elravo.entities.ZorgaanbiedersContainer;

public class CustomMapFragment extends MapFragment {

	/**
	 * Icon key for the current-location marker, passed through the same int parameter as the tab
	 * index; the switch in getMarkerBitmap only compiles if it differs from the TabManager tab
	 * constants.
	 */
	private static final int	CURRENT_LOCATION	= 99;

	private GoogleMap			mMap;

	private StartActivityListener mCallbackStartActivityListener;
	private SelectedTabListener mCallbackSelectedTabListener;

	/**
	 * Bundle keys for the arguments set in newInstance and read back by the marker code and
	 * isDefaultLocation.
	 */
	private class Args {
		private static final String	ZORGAANBIEDERS	= "zorgaanbieders";
		private static final String	CURRENT_LOCATION	= "current_location";
	}

	/**
	 * Arguments are kept by the framework when the fragment is re-created, so the data lives in
	 * the Bundle rather than in fields.
	 */
	public static CustomMapFragment newInstance(ZorgaanbiedersContainer zorgaanbieders, Location currentLocation) {
		CustomMapFragment fragment = new CustomMapFragment();
		Bundle args = new Bundle();
		args.putParcelable(Args.ZORGAANBIEDERS, zorgaanbieders);
		args.putParcelable(Args.CURRENT_LOCATION, currentLocation);
		fragment.setArguments(args);
		return fragment;
	}

	public CustomMapFragment() {
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts must succeed; an activity missing either interface fails here with a
        // ClassCastException naming the activity.
        try {
        	this.mCallbackSelectedTabListener = (SelectedTabListener) activity;
            this.mCallbackStartActivityListener = (StartActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " moet listeners implementeren");
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// mMap must be assigned before setUpMap, because every MarkerBuilder method works on it.
		this.mMap = getMap();
		setUpMap(mMap);
	}

	@Override
	public void onDetach() {
		// Releases the references to the detached activity.
		this.mCallbackSelectedTabListener = null;
		this.mCallbackStartActivityListener = null;
		super.onDetach();
	}

	/**
	 * Order matters: the info-window adapter is set first, old markers are cleared before new ones
	 * are added, and the bounds returned by addMarkers drive the deferred initial camera move.
	 */
	public void setUpMap(GoogleMap map) {
        this.setMapSettings(map);
		map.setMyLocationEnabled(true);
    	this.markerBuilder.setupInfoWindow();
    	this.markerBuilder.removePreviousZorgaanbiederMarkers();
		LatLngBounds llBounds = this.markerBuilder.addMarkers();
		this.moveCameraInitial(llBounds);
	}

	private void setMapSettings(GoogleMap map) {
		UiSettings settings = map.getUiSettings();
		settings.setAllGesturesEnabled(true);
		// The my-location button is hidden when the passed location equals the configured default
		// location.
		settings.setMyLocationButtonEnabled(!this.isDefaultLocation());
		settings.setZoomControlsEnabled(true);
		settings.setCompassEnabled(true);
	}

	/**
	 * Redraws the markers for the newly selected tab and moves the camera at once, whereas
	 * setUpMap waits for the first camera change.
	 */
	public void updateMap() {
    	this.markerBuilder.removePreviousZorgaanbiederMarkers();
		LatLngBounds llBounds = this.markerBuilder.addMarkers();
		this.moveCamera(llBounds);
	}

	private void moveCameraInitial(final LatLngBounds llBounds) {
		// newLatLngBounds needs the map view to be laid out, so the first move waits for the
		// initial camera-change callback.
		this.mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				// Move camera.
				moveCamera(llBounds);
				// Remove listener to prevent position reset on camera move.
				mMap.setOnCameraChangeListener(null);
			}
		});
	}

	private void moveCamera(LatLngBounds latLngBounds) {
		// Gap in pixels between the outermost markers and the map edge.
		final int padding = 50;
		this.mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
	}

	/**
	 * Owns the provider markers of the current tab; the current-location marker is drawn but never
	 * stored in mMarkers.
	 */
	public class MarkerBuilder implements GoogleMap.OnInfoWindowClickListener {

		private ArrayList<Marker> mMarkers;

		public MarkerBuilder() {
			this.mMarkers = new ArrayList<Marker>();
		}

		private void setupInfoWindow() {
			mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {
					View view = getActivity().getLayoutInflater().inflate(R.layout.marker_info_window, null);
					String naam = marker.getTitle();
					String adres = marker.getSnippet();
					((TextView) view.findViewById(R.id.marker_info_window_title)).setText(naam);
					// With an empty snippet, the layout's address view keeps its own text.
					if (adres.length() > 0) {
						((TextView) view.findViewById(R.id.marker_info_window_address)).setText(adres);
					}
					// hide the info window icon for the default location marker
					String defaultLocationNaam = getResources().getString(R.string.default_location);
					// Matched by title, ignoring case, against the same string used as the
					// default-location marker title.
					if (naam.equalsIgnoreCase(defaultLocationNaam)) {
						view.findViewById(R.id.marker_info_window_icon).setVisibility(View.GONE);
					}
					return view;
				}
				@Override
				public View getInfoContents(Marker marker) {
					// Consulted only when getInfoWindow returns null, which never happens here, so
					// the whole window comes from the custom layout.
					return null;
				}
			});
			mMap.setOnInfoWindowClickListener(this);
		}

		/**
		 * Implementation of OnInfoWindowClickListener
		 */
		@Override
		public void onInfoWindowClick(Marker clickedMarker) {
			// Only markers stored in mMarkers count, so a click on the current-location marker's
			// window does nothing.
			Marker marker = this.getClickedMarker(clickedMarker);
			if (marker != null) {
				Zorgaanbieder clickedZorgaanbieder = this.getClickedZorgaanbieder(marker);
				if (clickedZorgaanbieder != null) {
					mCallbackStartActivityListener.startZorgaanbiederDetailActivity(clickedZorgaanbieder);
				}
			}
		}

		/**
		 * The current location is always included, so the bounds hold at least one point even with
		 * zero providers, which build() requires.
		 */
		private LatLngBounds addMarkers() {
			LatLngBounds.Builder llBounds = new LatLngBounds.Builder();
			LatLng currentLatLng = addCurrentLocationMarker();
			llBounds.include(currentLatLng);
			int tabIndex = mCallbackSelectedTabListener.getSelectedTab();
			ArrayList<Zorgaanbieder> zorgaanbieders = getZorgaanbiedersForMap(tabIndex);
			int numberOfZorgaanbieders = zorgaanbieders.size();
			for (int i = 0; i < numberOfZorgaanbieders; i++) {
				Zorgaanbieder currentZorgaanbieder = zorgaanbieders.get(i);
				LatLng latLng = new LatLng(currentZorgaanbieder.getLatitude(), currentZorgaanbieder.getLongitude());
				final String markerTitle = currentZorgaanbieder.getNaam();
				final String markerAdres = currentZorgaanbieder.getAdresStraatHuisnummer();
				Marker marker = mMap.addMarker(defineMarkerOptions(tabIndex, latLng, markerTitle, markerAdres));
				// Only provider markers are stored; getClickedMarker searches this list.
				mMarkers.add(marker);
				llBounds.include(latLng);
			}
			return llBounds.build();
		}

		private LatLng addCurrentLocationMarker() {
			Location currentLocation = getArguments().getParcelable(Args.CURRENT_LOCATION);
			double currentLatitude = currentLocation.getLatitude();
			double currentLongitude = currentLocation.getLongitude();
			LatLng latLng = new LatLng(currentLatitude, currentLongitude);
			// A marker is drawn only for the default location; otherwise none is added, but the
			// point still widens the bounds.
			if (isDefaultLocation()) {
				String markerTitle = getResources().getString(R.string.default_location);
				String markerAdres = getResources().getString(R.string.zorgverzekeraar_adres);
				mMap.addMarker(defineMarkerOptions(CURRENT_LOCATION, latLng, markerTitle, markerAdres));
			}
			return latLng;
		}

		private ArrayList<Zorgaanbieder> getZorgaanbiedersForMap(int tabIndex) {
			ArrayList<Zorgaanbieder> zorgaanbiedersForMap = null;
			ZorgaanbiedersContainer zorgaanbieders = getArguments().getParcelable(Args.ZORGAANBIEDERS);
			// Any index other than the three tab constants leaves the result null.
			switch (tabIndex) {
			case MapActivity.TabManager.HUISARTSEN:
				zorgaanbiedersForMap = zorgaanbieders.getHuisartsen();
				break;
			case MapActivity.TabManager.APOTHEKEN:
				zorgaanbiedersForMap = zorgaanbieders.getApotheken();
				break;
			case MapActivity.TabManager.ZIEKENHUIZEN:
				zorgaanbiedersForMap = zorgaanbieders.getZiekenhuizen();
				break;
			}
			return zorgaanbiedersForMap;
		}


		private BitmapDescriptor getMarkerBitmap(int tabIndex) {
			// The red default marker stays for any key the switch does not match.
			BitmapDescriptor markerBitmap = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
			switch (tabIndex) {
			case MapActivity.TabManager.HUISARTSEN:
				markerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_huisarts);
				break;
			case MapActivity.TabManager.APOTHEKEN:
				markerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_apotheek);
				break;
			case MapActivity.TabManager.ZIEKENHUIZEN:
				markerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_ziekenhuis);
				break;
			case CURRENT_LOCATION:
				markerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_huidige_locatie);
				break;
			}
			return markerBitmap;
		}
		
		private MarkerOptions defineMarkerOptions(int tabIndex, LatLng latLng, String markerTitle, String markerAdres) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng);
			markerOptions.icon(this.getMarkerBitmap(tabIndex));
			markerOptions.title(markerTitle);
			markerOptions.snippet(markerAdres);
			return markerOptions;
		}
		
		private Marker getClickedMarker(Marker clickedMarker) {
			Marker returnedMarker = null;
			for(Marker theMarker : this.mMarkers) {
				if (clickedMarker.equals(theMarker)) {
					returnedMarker = theMarker;
					break;
				}
			}
			return returnedMarker;
		}

		/**
		 * Finds the provider again by the title and snippet set in addMarkers, ignoring case, in
		 * the list for the tab selected now. If two providers share a name and address, the first
		 * in the list wins.
		 */
		private Zorgaanbieder getClickedZorgaanbieder(Marker marker) {
			Zorgaanbieder returnedZorgaanbieder = null;
			String zorgaanbiederName = marker.getTitle();
			String zorgaanbiederAddress = marker.getSnippet();
			int tabIndex = mCallbackSelectedTabListener.getSelectedTab();
			ArrayList<Zorgaanbieder> zorgaanbieders = this.getZorgaanbiedersForMap(tabIndex);
			for (Zorgaanbieder zorgaanbieder : zorgaanbieders) {
				String theZorgaanbiederName = zorgaanbieder.getNaam();
				String theZorgaanbiederAddress = zorgaanbieder.getAdresStraatHuisnummer();
				if (theZorgaanbiederName.equalsIgnoreCase(zorgaanbiederName) && theZorgaanbiederAddress.equalsIgnoreCase(zorgaanbiederAddress)) {
					returnedZorgaanbieder = zorgaanbieder;
					break;
				}
			}
			return returnedZorgaanbieder;
		}

		private void removePreviousZorgaanbiederMarkers() {
			// clear removes every marker, including the current-location one, and mMarkers is
			// emptied so earlier markers no longer match a click.
			mMap.clear();
	    	this.mMarkers.clear();
		}

	}

    /**
     * Created together with the fragment, but its methods use mMap, so they run only after
     * onResume has assigned it.
     */
    private MarkerBuilder markerBuilder = new MarkerBuilder();

    
	private boolean isDefaultLocation() {
		Location currentLocation = getArguments().getParcelable(Args.CURRENT_LOCATION);
		// C offers the location helpers only as instance methods, so a new instance is created for
		// each check.
		C c = new C();
		return c.isDefaultLocation(currentLocation, this.getActivity().getApplicationContext());
	}

	
	// define an interface to get the selected tab index back from interested tabs
	public interface SelectedTabListener {
		/**
		 * Returns the selected tab index, matched against the MapActivity.TabManager constants.
		 */
		int getSelectedTab();
	}

	// define an interface to start the detail activity for a clicked zorgaanbieder
	public interface StartActivityListener {
		void startZorgaanbiederDetailActivity(Zorgaanbieder zorgaanbieder);
	}
}
