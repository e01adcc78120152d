/*
 * Stand-in for Google Analytics v3 (no registry serves it): keeps the fields that are set and
 * writes each hit to Android's log instead of sending it. Configured, as the real library is, by
 * the app's ga_ bool resources.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {

	private static final String TAG = "EasyTracker";

	private static EasyTracker instance;

	private final Context context;
	private final Map<String, String> fields = new HashMap<String, String>();

	private EasyTracker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker(context);
			if (instance.isEnabled("ga_reportUncaughtExceptions")) {
				Thread.setDefaultUncaughtExceptionHandler(
						new ExceptionReporter(instance, Thread.getDefaultUncaughtExceptionHandler()));
			}
		}
		return instance;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		Log.i(TAG, "hit " + hit);
	}

	public void activityStart(Activity activity) {
		if (isEnabled("ga_autoActivityTracking")) {
			set(Fields.SCREEN_NAME, activity.getClass().getCanonicalName());
			send(MapBuilder.createAppView().build());
		}
	}

	public void activityStop(Activity activity) {
		if (isEnabled("ga_autoActivityTracking")) {
			Log.i(TAG, "activityStop " + activity.getClass().getCanonicalName());
		}
	}

	private boolean isEnabled(String boolName) {
		Resources res = context.getResources();
		int id = res.getIdentifier(boolName, "bool", context.getPackageName());
		return id != 0 && res.getBoolean(id);
	}
}
