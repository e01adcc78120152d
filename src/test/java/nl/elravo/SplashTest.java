/*
 * Checks SplashActivity's route from launch to the map. That covers the provider checks, waiting
 * for a location fix, the providers lookup, and the dialogs for a missing provider, fix, internet
 * connection or server. Each test gets a fresh webservice from @Before, stopped in @After.
 * Location providers are set before setup, so the splash sees them on its first check. Because the
 * lookup runs off the main thread, await idles the main looper and sleeps in turns until a dialog
 * or started activity appears. MyTimer and RestManager are also checked directly.
 */
package nl.elravo;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import nl.elravo.constants.C;
import nl.elravo.entities.Zorgaanbieder;
import nl.elravo.entities.ZorgaanbiedersContainer;
import nl.elravo.managers.RestManager;
import nl.elravo.stubs.ProvidersWebservice;
import nl.elravo.utils.MyTimer;
import nl.norreren.elravo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Application app;
	private LocationManager locationManager;
	private ProvidersWebservice webservice;

	@Before
	public void startWebservice() throws Exception {
		app = RuntimeEnvironment.getApplication();
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// At the URL the app reads from its resources, so the app's requests reach this server.
		webservice = new ProvidersWebservice(app.getString(R.string.webservice_url));
	}

	@After
	public void stopWebservice() {
		webservice.stop();
	}

	/**
	 * Sets both providers on every call, so no enabled state is left over from an earlier call in
	 * the same test.
	 */
	private ActivityController<SplashActivity> startSplash(boolean network, boolean gps) {
		shadowOf(locationManager).setProviderEnabled(NETWORK_PROVIDER, network);
		shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, gps);
		return Robolectric.buildActivity(SplashActivity.class).setup();
	}

	private void giveLocation(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(locationManager).simulateLocation(location);
	}

	/** Runs the main looper until what is looked for is there; the lookup runs on its own thread. */
	private static <T> T await(Supplier<T> lookFor, String what) throws InterruptedException {
		// Up to 100 rounds of idling and then sleeping 100 ms, about 10 s of real time. idle does
		// not move the looper clock, so no timer fires while waiting here.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T found = lookFor.get();
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + what);
	}

	private Intent awaitStartedActivity() throws InterruptedException {
		// Takes the next started intent off the queue; null until one is queued.
		return await(() -> shadowOf(app).getNextStartedActivity(), "activity started");
	}

	private AlertDialog awaitDialog(String title) throws InterruptedException {
		return await(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Matched by title and by whether it is showing, so an earlier dialog with another
			// title, or one already dismissed, keeps the wait going.
			boolean shown = dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
			return shown ? dialog : null;
		}, "dialog " + title);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The button click posts its work to the main looper, and idle runs that work before the
		// test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ArrayList<String> names(ArrayList<Zorgaanbieder> zorgaanbieders) {
		ArrayList<String> names = new ArrayList<String>();
		for (Zorgaanbieder zorgaanbieder : zorgaanbieders) {
			names.add(zorgaanbieder.getNaam());
		}
		return names;
	}

	@Test
	public void networkFixLooksUpTheProvidersAndOpensTheMap() throws Exception {
		SplashActivity splash = startSplash(true, false).get();
		assertFalse(splash.getActionBar().isShowing());
		// A phone-sized screen leaves the orientation free; the sw600dp test covers the locked
		// case.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, splash.getRequestedOrientation());
		assertTrue(C.IS_TEST);
		assertEquals("Even geduld, uw locatie wordt bepaald…", ShadowToast.getTextOfLatestToast());

		giveLocation(NETWORK_PROVIDER, 52.0894, 5.1100);
		// The fix sets off the lookup on another thread, and the map is started once the lookup
		// returns.
		Intent map = awaitStartedActivity();

		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(52.0894, ((Location) map.getParcelableExtra(MapActivity.CURRENT_LOCATION)).getLatitude(), 0);
		ZorgaanbiedersContainer zorgaanbieders = map.getParcelableExtra(MapActivity.ZORGAANBIEDERS);
		// 100 and 2100 both count as huisarts.
		assertEquals(6, zorgaanbieders.getHuisartsen().size());
		assertTrue(names(zorgaanbieders.getHuisartsen()).contains("Huisartsenpost Wilgenweg"));
		assertEquals("[Apotheek De Vijzel, Apotheek Esdoorn, Apotheek Berkenlaan]", names(zorgaanbieders.getApotheken()).toString());
		assertEquals(3, zorgaanbieders.getZiekenhuizen().size());
		assertTrue(splash.isFinishing());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void aScreenThatIsNoPhoneIsLockedToPortrait() {
		SplashActivity splash = startSplash(true, false).get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
	}

	@Test
	public void noFixWithinTenSecondsShowsTheDefaultLocationAfterTheNoLocationDialog() throws Exception {
		startSplash(true, false);
		// Advances the looper clock ten seconds with no fix given, which is the splash's waiting
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		AlertDialog dialog = awaitDialog("Geen locatie gevonden");
		assertEquals("Uw locatie is niet gevonden. U ziet de zorgaanbieders rond het centrum van Utrecht.",
				shadowOf(dialog).getMessage().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);

		Location location = awaitStartedActivity().getParcelableExtra(MapActivity.CURRENT_LOCATION);
		assertTrue(new C().isDefaultLocation(location, app));
	}

	@Test
	public void aTimerRearmedFromItsCallbackWaitsItsTimeOutAgain() {
		// Arrays let the lambda change the count and reach the timer it is assigned to.
		int[] finished = { 0 };
		MyTimer[] timer = new MyTimer[1];
		timer[0] = new MyTimer(() -> {
			// The callback rearms the timer until it has run three times; the test checks only the
			// first two runs.
			if (++finished[0] < 3) {
				timer[0].start(MyTimer.TIMEOUT_10_SEC);
			}
		});
		timer[0].start(MyTimer.TIMEOUT_10_SEC);
		// The first 10 s fires the timer once. The rearm from inside the callback starts a new
		// full 10 s wait and does not fire at once, so the count reaches 2 only after another 10
		// s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, finished[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(2, finished[0]);
	}

	@Test
	public void onlyGpsOffersTheSettingsThenUsesGps() throws Exception {
		ActivityController<SplashActivity> splash = startSplash(false, true);
		AlertDialog dialog = awaitDialog("Netwerk is sneller");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// Ja opens the system location settings through an intent that names no class.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, awaitStartedActivity().getAction());

		// Back from the settings, network still off: asked again, and Nee uses GPS.
		splash.pause().resume();
		AlertDialog again = awaitDialog("Netwerk is sneller");
		// A new dialog instance, not the earlier one.
		assertNotSame(dialog, again);
		click(again, AlertDialog.BUTTON_NEGATIVE);
		// After Nee the splash listens to GPS, so a GPS fix leads to the map.
		giveLocation(GPS_PROVIDER, 52.0894, 5.1100);
		assertEquals(MapActivity.class.getName(), awaitStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noProviderOnOffersTheSettingsOrTheDefaultLocation() throws Exception {
		startSplash(false, false);
		// With neither provider on, declining the settings leads to the no-location dialog.
		click(awaitDialog("Locatie onbekend"), AlertDialog.BUTTON_NEGATIVE);
		awaitDialog("Geen locatie gevonden");
	}

	@Test
	public void offlineShowsTheNoInternetDialogWhoseOkOpensWifiSettings() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, OnlineManager reports offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		startSplash(true, false);
		click(awaitDialog("Geen internet"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, awaitStartedActivity().getAction());
	}

	@Test
	public void webserviceDownShowsTheServerErrorDialogWhoseOkTriesAgain() throws Exception {
		// Stopped before the fix so the lookup fails and the server-error dialog appears.
		webservice.stop();
		startSplash(true, false);
		giveLocation(NETWORK_PROVIDER, 52.0894, 5.1100);
		AlertDialog dialog = awaitDialog("Serverfout");

		// A new server is started before Ok is clicked, so the retried lookup succeeds.
		webservice = new ProvidersWebservice(app.getString(R.string.webservice_url));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(MapActivity.class.getName(), awaitStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lookupStatusFollowsTheConnectionAndTheResponseCode() {
		Location location = new C().getDefaultLocation(app);
		RestManager restManager = new RestManager();
		// Calls the lookup synchronously on the test thread and reads only the status.
		assertEquals(RestManager.RESULT_OK, restManager.haalZorgaanbiedersOp(app, location, C.ZORGSOORTEN_ALL).getStatus());
		// A zorgsoort the webservice cannot read gets 400.
		assertEquals(RestManager.RESULT_NOT_OK_SERVER_ERROR,
				restManager.haalZorgaanbiedersOp(app, location, new Integer[] { null }).getStatus());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the lookup reports no internet, while the same request succeeded
		// above.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(RestManager.RESULT_NOT_OK_NO_INTERNET,
				restManager.haalZorgaanbiedersOp(app, location, C.ZORGSOORTEN_ALL).getStatus());
	}
}
