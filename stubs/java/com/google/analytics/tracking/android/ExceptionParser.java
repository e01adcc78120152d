/*
 * Stand-in for Google Analytics v3 (no registry serves it): builds the description that an
 * exception report carries.
 */
package com.google.analytics.tracking.android;

public interface ExceptionParser {

	String getDescription(String threadName, Throwable t);
}
