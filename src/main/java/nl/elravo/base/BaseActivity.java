package nl.elravo.base;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;

import nl.elravo.utils.AnalyticsExceptionParser;

/**
 * Base of every screen: tracks the screen's start and stop in analytics, and has uncaught
 * exceptions reported with the description that AnalyticsExceptionParser builds.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		// The analytics library installs its own reporter for uncaught exceptions; it gets our
		// parser so the report holds the thread, the exception and the stack trace.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// With any other kind of default handler, no parser is set. The parser is set again on
		// every onStart.
		if (handler instanceof ExceptionReporter) {
			((ExceptionReporter) handler).setExceptionParser(new AnalyticsExceptionParser());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
