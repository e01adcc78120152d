/*
 * Gets one device location for an activity that implements both DialogListener and
 * LocationReceivedListener, and tells that activity when a location is ready.
 * requestCurrentLocation first checks connectivity, then prefers the network provider. If only GPS
 * is on, it asks whether to open location settings or use GPS; if neither is on, it asks whether
 * to open settings or go on without a fix. A MyTimer bounds each request, and the first fix or the
 * timeout leads to onLocationReceived. That method stops updates, falls back to the default
 * location from C when no fix arrived, and notifies the activity. Once currentLocation is set,
 * later requests do nothing.
 */
package nl.elravo.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import nl.elravo.R;
import nl.elravo.constants.C;
import nl.elravo.listeners.DialogListener;
import nl.elravo.utils.MyTimer;

public class MyLocationManager implements MyTimer.TimerListener {

	private static final String LOGTAG = "App ElraVo: MyLocationManager";

	/**
	 * Identifies this instance as the callerSource when errors are reported through
	 * showErrorDialog.
	 */
	private String THIS_SOURCE = this.toString();

	/**
	 * Implemented by the activity and called from onLocationReceived once currentLocation holds
	 * either a received fix or the default location.
	 */
	public interface LocationReceivedListener {
		public void onLocationReceived();
	}

	// Constants
	protected static final int GPS = 1;
	protected static final int NETWORK = 2;

	// Objects
	private Activity mActivity = null;
	private DialogListener mCallbackDialog = null;
	private LocationReceivedListener mCallbackLocationReceived = null;

	private LocationManager locationManager = null;
	private LocationListener locationListener = null;
	private Location currentLocation = null;
	
	/**
	 * Calls back onTimerFinished when a started timeout ends; it is started in doRequest and
	 * stopped in stopRequestCurrentLocation.
	 */
	private MyTimer timer = new MyTimer(MyLocationManager.this);

	/**
	 * Non-null while a provider dialog is open. Both dialog methods check it, so at most one of
	 * their dialogs shows at a time, and finishDialog clears it.
	 */
	private AlertDialog.Builder dialogBuilder = null;

	// ##################### CONSTRUCTOR

	public MyLocationManager(Activity activity) {
		mActivity = activity;
		
		// Both casts throw ClassCastException unless the activity implements DialogListener and
		// LocationReceivedListener.
		mCallbackDialog = (DialogListener) activity;
		mCallbackLocationReceived = (LocationReceivedListener) activity;
	}

	// ##################### GETTERS and SETTERS

	public Location getCurrentLocation() {
		return currentLocation;
	}

	protected void setCurrentLocation(Location currentLocation) {
		this.currentLocation = currentLocation;
	}

	// ##################### PUBLIEK OBJECT

	public void requestCurrentLocation() {
		// Once a location is stored, this returns without any request and without any callback.
		if (getCurrentLocation() == null) {
			if (C.DEBUG) { Log.i(LOGTAG, "Vraag de huidige locatie op"); }
			
			// check if internet is available
			OnlineManager callbackOnlineCheck = new OnlineManager();
			if (!callbackOnlineCheck.isOnline(mActivity)) {
				mCallbackDialog.showErrorDialog(THIS_SOURCE, DialogListener.NO_INTERNET);
			} else {
				// start requesting location data
				initListenerAndManager();
				// if initListenerAndManager fails > show an error dialog
				if (locationManager != null) {
					doRequestIfProvidersEnabled();
				} else {
					mCallbackDialog.showErrorDialog(THIS_SOURCE, DialogListener.DEFAULT_ERROR);	
				}
			}
		}
	}

	/**
	 * Creates the listener and looks up the system LocationManager lazily. Repeated requests
	 * therefore reuse the same listener, which lets removeUpdates in stopRequestCurrentLocation
	 * unregister it.
	 */
	protected void initListenerAndManager() {
		// make a new listener
		if (locationListener == null) {
			locationListener = new LocationListener() {

				@Override
				public void onLocationChanged(Location currentLocation) {
					// Keeps only the first fix; any update that arrives before removeUpdates takes
					// effect is ignored.
					if (getCurrentLocation() == null) {
						setCurrentLocation(currentLocation);
						onLocationReceived();
					}
				}

				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}
			};
		}

		// get the manager instance
		if (locationManager == null)
			locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
	}

	private void doRequestIfProvidersEnabled() {
		// Network wins whenever it is on, so GPS is only reached through the dialog when network
		// is off.
		boolean networkIsEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if  (networkIsEnabled) {
			doRequest(NETWORK);
		} else if (gpsIsEnabled) {
			showProviderSettingsDialog_networkIsFaster();
		} else {
			showProviderSettingsDialog_noGPSorNetwork();
		}
	}

	/**
	 * Any value other than GPS requests from the network provider. With minimum time and distance
	 * both 0, updates come as often as the provider delivers them. The timer starts right after
	 * registration, so a silent provider still ends in onLocationReceived.
	 */
	protected void doRequest(int method) {
		Toast.makeText(mActivity, R.string.splash_toast_even_geduld, Toast.LENGTH_LONG).show();
		
		switch (method) {
		case GPS:
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			timer.start(MyTimer.TIMEOUT_30_SEC);
			break;
		default:// NETWORK
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			timer.start(MyTimer.TIMEOUT_10_SEC);
			break;
		}
	}
	
	@Override
	public void onTimerFinished() {
		if (C.DEBUG) { Log.i(LOGTAG, "Timer afgelopen: gebruik default locatie"); }
		// On a timeout currentLocation is still null, so onLocationReceived stores the default
		// location.
		onLocationReceived();
	}

	protected void onLocationReceived() {
		// Reached from a fix, from a timeout, or from the no button of the no-provider dialog; in
		// each case updates are removed before the activity is notified.
		stopRequestCurrentLocation();
		
		// Null here means no fix arrived, for example after a timeout or when the user declined
		// with no provider enabled.
		if (getCurrentLocation() == null) {
			C co = new C();
			setCurrentLocation(co.getDefaultLocation(mActivity));
		}
		
		mCallbackLocationReceived.onLocationReceived();
	}

	public void stopRequestCurrentLocation() {
		// The method is public and may run before initListenerAndManager has created the manager
		// and listener, hence the null check.
		if (locationManager != null && locationListener != null)
		{
			locationManager.removeUpdates(locationListener);
		}
		timer.stop();
	}

	/**
	 * Shown when only GPS is on. Yes opens location settings without starting a request; no starts
	 * a GPS request with the TIMEOUT_30_SEC timer.
	 */
	protected void showProviderSettingsDialog_networkIsFaster() {
		// check if there's already one, to prevent multiple
		if (dialogBuilder == null)
		{
			dialogBuilder = new AlertDialog.Builder(mActivity);
			dialogBuilder.setTitle(R.string.netwerk_is_sneller_title);
			dialogBuilder.setMessage(R.string.netwerk_is_sneller_text);
			dialogBuilder.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// After settings are opened no request is running; a later
					// requestCurrentLocation call is needed to use a newly enabled provider.
					startLocationSourceSettings();
					finishDialog(dialog);
				}
			});
			dialogBuilder.setNegativeButton(R.string.nee, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					doRequest(GPS);
					finishDialog(dialog);
				}
			});
			// Not cancelable, so the user must pick a button, and finishDialog then always clears
			// dialogBuilder.
			dialogBuilder.setCancelable(false);
			AlertDialog alert = dialogBuilder.create();
			alert.show();
		}
	}

	/**
	 * Shown when neither provider is on. No continues through onLocationReceived, which stores the
	 * default location.
	 */
	protected void showProviderSettingsDialog_noGPSorNetwork() {
		// check if there's already one, to prevent multiple
		if (dialogBuilder == null)
		{
			dialogBuilder = new AlertDialog.Builder(mActivity);
			dialogBuilder.setTitle(R.string.locatie_onbekend_title);
			dialogBuilder.setMessage(R.string.locatie_onbekend_text);
			dialogBuilder.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					startLocationSourceSettings();
					finishDialog(dialog);
				}
			});
			dialogBuilder.setNegativeButton(R.string.nee, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					onLocationReceived();
					finishDialog(dialog);
				}
			});
			dialogBuilder.setCancelable(false);
			AlertDialog alert = dialogBuilder.create();
			alert.show();
		}
	}
	
	private void finishDialog(DialogInterface dialog) {
		// Clearing the builder lets the next provider check show a dialog again.
		dialogBuilder = null;
		dialog.dismiss();
	}

	protected void startLocationSourceSettings() {
		// Opens the system location source settings, passing the app's next and back strings as
		// extras.
		Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.putExtra("extra_prefs_show_button_bar", true);
		intent.putExtra("extra_prefs_set_next_text", mActivity.getString(R.string.next));
		intent.putExtra("extra_prefs_set_back_text", mActivity.getString(R.string.back));
		mActivity.startActivity(intent);
	}
}
