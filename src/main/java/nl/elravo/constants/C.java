/*
 * Holds app-wide constants and the IS_TEST and DEBUG flags, and builds the configured default
 * location from string resources. setIsTest always sets DEBUG to the same value as IS_TEST.
 * isDefaultLocation compares a given location with that resource-built point.
 */
package nl.elravo.constants;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;

import nl.elravo.R;

public class C {

	public static final String	LOGTAG					= "App ElraVo: ";
	public static final int		TIME_10_SEC				= 1000 * 10;

	/**
	 * Care-type codes grouped per category; ZORGSOORTEN_ALL is exactly the union of the three
	 * groups below.
	 */
	public static final Integer[] ZORGSOORTEN_ALL = { 100, 200, 600, 2100 };
	public static final Integer[] ZORGSOORTEN_HUISARTS = { 100, 2100 };
	public static final Integer[] ZORGSOORTEN_APOTHEEK = { 200 }; // APOTHEKEN
	public static final Integer[] ZORGSOORTEN_ZIEKENHUIS = { 600 }; // ZIEKENHUIZEN

	public static boolean IS_TEST = false;
	public static boolean DEBUG = false;
	
	public static void setIsTest(boolean isTest) {
		IS_TEST = isTest;
		setDebug(isTest);
	}
	
	private static void setDebug(boolean debug) {
		C.DEBUG = debug;
	}
	
	/**
	 * Reads both coordinates as float strings from resources, so the values carry float precision
	 * even though Location stores doubles.
	 */
	public Location getDefaultLocation(Context context) {
		Resources res = context.getResources();
		Location defaultLocation = new Location((String) null);
		defaultLocation.setLatitude(Float.parseFloat(res.getString(R.string.default_location_lat)));
		defaultLocation.setLongitude(Float.parseFloat(res.getString(R.string.default_location_long)));
		return defaultLocation;
	}
	
	public boolean isDefaultLocation(Location currentLocation, Context context) {
		boolean result = false;
		Location defaultLocation = getDefaultLocation(context);
		// Exact equality, so a location counts as default only when both coordinates equal the
		// float-parsed resource values, e.g. one built by getDefaultLocation itself.
		if (currentLocation.getLatitude() == defaultLocation.getLatitude()
				&& currentLocation.getLongitude() == defaultLocation.getLongitude()) {
			result = true;
		}
		return result;
	}
	
}
