/*
 * Drives the app end to end in a single JUnit run under Robolectric, advancing the main looper by
 * hand in 100 ms steps for up to 20 s of looper time. The current screen's ActivityController is
 * the loop's one piece of state. After each step the loop prints a toast whose text differs from
 * the last one printed, a newly shown dialog, and the next started intent. An intent that names a
 * class replaces the current screen, and one that names no class is only printed. The webservice
 * is stopped in finally, whether the loop ends or throws.
 */
package nl.elravo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import nl.elravo.stubs.ProvidersWebservice;
import nl.norreren.elravo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its host does, under Robolectric: starts the webservice stand-in, launches
 * SplashActivity, gives the device a network location (-Dlatitude, -Dlongitude), runs the main
 * looper, starts each activity the app asks for and prints what each screen shows, with what the
 * stand-ins log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * Total looper time the run covers: 20000 / 100 gives 200 steps.
	 */
	private static final long RUN_MILLIS = 20000;
	/**
	 * Each step advances the looper clock by this much and also sleeps this long in real time, so
	 * work on other threads gets time to finish between steps.
	 */
	private static final long STEP_MILLIS = 100;

	@Test
	public void run() throws Exception {
		// Sends Robolectric's captured Log output to stdout, which puts the logged analytics hits
		// beside the screen texts.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// Created before any activity, at the URL the app reads from its resources, so the app's
		// requests have a server for the whole run.
		ProvidersWebservice webservice = new ProvidersWebservice(app.getString(R.string.webservice_url));
		try {
			LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
			// Enabled before the splash starts, so the provider is on when the splash first
			// checks.
			shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			ActivityController<? extends Activity> screen = start(SplashActivity.class, null);

			// The fix is given after the splash is set up, so its location listener is already in
			// place. Unparsable -D values throw NumberFormatException before the loop starts.
			Location location = new Location(LocationManager.NETWORK_PROVIDER);
			location.setLatitude(Double.parseDouble(System.getProperty("latitude", "52.0894")));
			location.setLongitude(Double.parseDouble(System.getProperty("longitude", "5.1100")));
			shadowOf(locationManager).simulateLocation(location);

			// The last toast text and the last dialog instance already printed, so each one is
			// reported once and not on every step.
			Dialog shownDialog = null;
			CharSequence shownToast = null;
			for (long waited = 0; waited < RUN_MILLIS; waited += STEP_MILLIS) {
				// Runs posted work and timers that fall due in this window; a 10 s timeout fires
				// on the 100th step.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
				CharSequence toast = ShadowToast.getTextOfLatestToast();
				// Compared by text, so a new toast with the same text as the last printed one is
				// not printed again.
				if (toast != null && !toast.equals(shownToast)) {
					System.out.println("--- toast: " + toast);
					shownToast = toast;
				}
				Dialog dialog = ShadowDialog.getLatestDialog();
				// Compared by identity; a dialog dismissed before the end of a step is never
				// printed.
				if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
					System.out.println("--- dialog");
					printTexts(dialog.getWindow().getDecorView());
					shownDialog = dialog;
				}
				// Each call takes one queued intent, so at most one screen switch happens per
				// step, and any other intents wait for later steps.
				Intent next = shadowOf(app).getNextStartedActivity();
				// An intent without a component, such as a settings action, names no class to
				// build, so it is only printed.
				if (next != null && next.getComponent() == null) {
					System.out.println("--- the app asks the system for " + next);
				} else if (next != null) {
					// Follows the platform's order for a screen switch: pause the old screen,
					// create, start and resume the new one, then stop the old one.
					ActivityController<? extends Activity> previous = screen;
					previous.pause();
					screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
					previous.stop();
					// Only a screen that called finish is destroyed; any other is left stopped,
					// and its controller is dropped.
					if (previous.get().isFinishing()) {
						previous.destroy();
					}
				}
				Thread.sleep(STEP_MILLIS);
			}
		} finally {
			webservice.stop();
		}
	}

	/**
	 * Builds the activity with the given intent (null at launch) and runs it through create, start
	 * and resume. It then idles the looper so work posted during setup has run before the screen's
	 * name and texts are printed.
	 */
	private static ActivityController<? extends Activity> start(Class<? extends Activity> activity, Intent intent) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("=== " + activity.getSimpleName());
		printTexts(controller.get().getWindow().getDecorView());
		return controller;
	}

	/**
	 * Walks the view tree depth-first in child order and prints each non-empty TextView's text. A
	 * view that is not VISIBLE is skipped together with its whole subtree.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels are printed as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("    " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
