/*
 * Reports whether the device has a network to use, by asking the system ConnectivityManager for
 * the active network; with no active network it reports offline.
 */
package nl.elravo.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OnlineManager {

	/**
	 * True when the active network is connected or connecting.
	 */
	public boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
