/*
 * Fetches care providers near a given location on a background thread and routes the outcome to
 * the creating activity. doInBackground calls RestManager up to three times. onPostExecute runs on
 * the UI thread; on RESULT_OK it stores the container and starts the map through
 * StartMapActivityListener, and otherwise it shows a NO_INTERNET or SERVER_ERROR dialog through
 * DialogListener. setCurrentLocation must be called before execute, since the location is read to
 * build the request.
 */
package nl.elravo.managers;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import nl.elravo.constants.C;
import nl.elravo.entities.StatusResponse;
import nl.elravo.entities.ZorgaanbiedersContainer;
import nl.elravo.listeners.DialogListener;

public class MyZorgaanbiedersManager extends AsyncTask<String, Void, StatusResponse> {

	private static final String LOGTAG = "App ElraVo: MyLocationManager";
	
	private String THIS_SOURCE = this.toString();

	public interface StartMapActivityListener {
		public void startMapActivity(ZorgaanbiedersContainer zorgaanbieders, Location currentLocation);
	}

	// Objects
	private Location currentLocation = null;
	private ZorgaanbiedersContainer zorgaanbieders = null;
	
	// Context
	private Context mContext = null;
	private DialogListener mCallbackDialog = null;
	private StartMapActivityListener mCallbackStartMap = null;

	// ##################### CONSTRUCTOR

	public MyZorgaanbiedersManager(Activity activity) {
		mCallbackDialog = (DialogListener) activity;
		mCallbackStartMap = (StartMapActivityListener) activity;
		
		// Only the application context is kept for the background request; the activity is used
		// just for the two callbacks.
		mContext = activity.getApplicationContext();
	}

	// ##################### GETTERS and SETTERS

	public ZorgaanbiedersContainer getZorgaanbieders() {
		return zorgaanbieders;
	}

	protected void setZorgaanbieders(ZorgaanbiedersContainer zorgaanbieders) {
		this.zorgaanbieders = zorgaanbieders;
	}

	protected Location getCurrentLocation() {
		return currentLocation;
	}
	
	public void setCurrentLocation(Location loc) {
		currentLocation = loc;
	}

	// ##################### PUBLIEK OBJECT

	@Override
	protected StatusResponse doInBackground(String... params) {
		// Returned unchanged when a container is already held, and onPostExecute then reports it
		// as SERVER_ERROR.
		StatusResponse statusResponse = new StatusResponse(RestManager.RESULT_NOT_OK_MISTAKE_UNKNOWN);
		if(getZorgaanbieders() == null) {
			if (C.DEBUG) { Log.i(LOGTAG, "De zorgaanbieders worden nu opgehaald"); }
			statusResponse = tryHaalZorgaanbiedersOp(statusResponse);
		}
		return statusResponse;
	}
	
	@Override
	protected void onPostExecute(StatusResponse statusResponse) {
		super.onPostExecute(statusResponse);
		
		String status = statusResponse.getStatus();
		if (status.equalsIgnoreCase(RestManager.RESULT_OK)) { 
			setZorgaanbieders(statusResponse.getResponse());
			mCallbackStartMap.startMapActivity(getZorgaanbieders(), getCurrentLocation());
		} else if (status.equalsIgnoreCase(RestManager.RESULT_NOT_OK_NO_INTERNET)) {
			mCallbackDialog.showErrorDialog(THIS_SOURCE, DialogListener.NO_INTERNET);
		} else {
			// Every other status, including RESULT_NOT_OK_MISTAKE_UNKNOWN, is shown as
			// SERVER_ERROR.
			mCallbackDialog.showErrorDialog(THIS_SOURCE, DialogListener.SERVER_ERROR);
		}
	}
	
	protected StatusResponse tryHaalZorgaanbiedersOp(StatusResponse statusResponse) {
		Integer[] zorgSoorten = C.ZORGSOORTEN_ALL;
		// Makes up to three attempts, each with a new RestManager. The passed-in response is
		// always replaced, and the response from the last attempt made is returned, so three
		// failures return the third failure's status.
		for (int loop = 1; loop <= 3; loop++) {
			statusResponse = new RestManager().haalZorgaanbiedersOp(mContext, getCurrentLocation(), zorgSoorten);
			if (statusResponse.getStatus() == RestManager.RESULT_OK) {
				break;
			} else if (C.DEBUG) { Log.e(LOGTAG, "ophalen is mislukt, probeer nog een keer (failed " + loop + "x)"); }
		}
		return statusResponse;
	}
}
