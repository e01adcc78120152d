/*
 * Checks analytics end to end. BaseActivity's onStart and onStop should produce a screen hit and a
 * stop line. An uncaught exception handed to the default handler should be reported with the
 * description AnalyticsExceptionParser builds. All checks read the lines the tracker writes to
 * Android's log under its tag.
 */
package nl.elravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import nl.elravo.utils.AnalyticsExceptionParser;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	/** What the analytics stand-in logged, one entry a hit or stop. */
	static String analyticsLog() {
		// Joins every message logged under the tracker's tag, one per line, and reads the log
		// afresh on each call, so tests can search everything logged so far.
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void screenStartAndStopAreTrackedAndUncaughtExceptionsReported() {
		ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
		// setup runs onStart, which logs a screen hit whose text holds the activity's class name.
		assertTrue(analyticsLog().contains("&cd=nl.elravo.InfoActivity"));
		info.pause().stop();
		assertTrue(analyticsLog().contains("activityStop nl.elravo.InfoActivity"));

		IllegalStateException crash = new IllegalStateException("kapot", new RuntimeException("oorzaak"));
		// Calls the default handler directly instead of throwing, so the report is made without
		// ending the test thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// Built with the same parser and thread name as the report, so the logged hit must contain
		// exactly this text.
		String description = new AnalyticsExceptionParser().getDescription(Thread.currentThread().getName(), crash);
		assertTrue(analyticsLog().contains("&exd=" + description));
		// The first frame comes straight after "Stacktrace: " and a " - " prefix, which gives the
		// two spaces, and that frame is this test method.
		assertTrue(description.startsWith("Thread: " + Thread.currentThread().getName()
				+ ", Exception: java.lang.IllegalStateException: kapot, Stacktrace:  - nl.elravo.AnalyticsTest."));
		assertTrue(description.contains(", Cause:  - nl.elravo.AnalyticsTest."));
	}

	@Test
	public void descriptionWithoutCauseOrFramesHasNoCausePart() {
		RuntimeException noFrames = new RuntimeException("kaal");
		// With no frames and no cause, nothing follows "Stacktrace: " and no Cause part is added.
		noFrames.setStackTrace(new StackTraceElement[0]);
		String description = new AnalyticsExceptionParser().getDescription("worker", noFrames);
		assertEquals("Thread: worker, Exception: java.lang.RuntimeException: kaal, Stacktrace: ", description);
		assertFalse(description.contains("Cause"));
	}
}
