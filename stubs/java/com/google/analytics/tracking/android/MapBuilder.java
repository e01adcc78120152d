/*
 * Stand-in for Google Analytics v3 (no registry serves it): builds the parameters of one hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> params = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		MapBuilder builder = new MapBuilder();
		builder.params.put(Fields.HIT_TYPE, "appview");
		return builder;
	}

	public static MapBuilder createException(String description, Boolean fatal) {
		MapBuilder builder = new MapBuilder();
		builder.params.put(Fields.HIT_TYPE, "exception");
		builder.params.put(Fields.EX_DESCRIPTION, description);
		builder.params.put(Fields.EX_FATAL, fatal ? "1" : "0");
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(params);
	}
}
