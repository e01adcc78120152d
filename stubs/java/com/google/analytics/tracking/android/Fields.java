/*
 * Stand-in for Google Analytics v3 (no registry serves it): the names of hit fields.
 */
package com.google.analytics.tracking.android;

public class Fields {

	public static final String SCREEN_NAME = "&cd";
	/**
	 * Public in Google Analytics, package-private here.
	 */
	static final String HIT_TYPE = "&t";
	static final String EX_DESCRIPTION = "&exd";
	static final String EX_FATAL = "&exf";
}
