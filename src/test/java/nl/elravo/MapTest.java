/*
 * Checks MapActivity: one action-bar tab for each kind of provider, the markers each tab puts on
 * the map, the info windows, and the screens they open. zorgaanbieder builds providers in the same
 * JSON shape the webservice returns. startMap passes two huisartsen, one apotheek and a location
 * through the intent, then idles the looper. The tests reach the map through the fragment's tag
 * and compare marker icons by their descriptors' text.
 */
package nl.elravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import nl.elravo.constants.C;
import nl.elravo.entities.Zorgaanbieder;
import nl.elravo.entities.ZorgaanbiedersContainer;
import nl.elravo.fragments.CustomMapFragment;
import nl.norreren.elravo.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A provider at Lindelaan 12b as the webservice describes it; empty phone and website are left out. */
	static Zorgaanbieder zorgaanbieder(int zorgsoort, String naam, String telefoon, String website,
			double latitude, double longitude) throws JSONException {
		// The address is fixed, so the address texts in every test are Lindelaan 12b, 3512 AB
		// Utrecht.
		JSONObject json = new JSONObject().put("Naam", naam).put("Straat", "Lindelaan").put("Huisnummer", "12")
				.put("HuisnummerToevoeging", "b").put("Postcode", "3512 AB").put("Plaatsnaam", "Utrecht")
				.put("Latitude", latitude).put("Longitude", longitude);
		// Phone and website go in together, keyed on the phone alone: an empty phone drops a given
		// website too.
		if (telefoon.length() > 0) {
			json.put("Telefoonnummer", telefoon).put("Website", website);
		}
		return new Zorgaanbieder(json, zorgsoort);
	}

	static Location location(double latitude, double longitude) {
		Location location = new Location("network");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	private ActivityController<MapActivity> startMap(Location location) throws JSONException {
		ZorgaanbiedersContainer zorgaanbieders = new ZorgaanbiedersContainer();
		// Two huisartsen with different kind codes and one apotheek; no ziekenhuis, so that tab
		// has no providers here.
		zorgaanbieders.AddHuisarts(zorgaanbieder(100, "Huisarts Noord", "", "", 52.10, 5.10));
		zorgaanbieders.AddHuisarts(zorgaanbieder(2100, "Huisartsenpost Oost", "", "", 52.05, 5.20));
		zorgaanbieders.AddApotheek(zorgaanbieder(200, "Apotheek West", "", "", 52.20, 5.00));
		Intent intent = new Intent(app, MapActivity.class).putExtra(MapActivity.ZORGAANBIEDERS, zorgaanbieders)
				.putExtra(MapActivity.CURRENT_LOCATION, location);
		ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
		// Runs the work that setup posted to the main looper before any test reads the markers.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static GoogleMap map(MapActivity activity) {
		return ((CustomMapFragment) activity.getFragmentManager().findFragmentByTag("CustomMap")).getMap();
	}

	/**
	 * Icons are compared as text, against a descriptor built here from the same drawable.
	 */
	private static String icon(int drawable) {
		return BitmapDescriptorFactory.fromResource(drawable).toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void tabsShowTheirProvidersAndAnInfoWindowOpensTheDetails() throws Exception {
		ActivityController<MapActivity> controller = startMap(location(52.09, 5.11));
		MapActivity activity = controller.get();
		ActionBar actionBar = activity.getActionBar();
		assertEquals(3, actionBar.getTabCount());
		String[] titles = { "Huisartsen", "Apotheken", "Ziekenhuizen" };
		for (int i = 0; i < titles.length; i++) {
			View tab = actionBar.getTabAt(i).getCustomView();
			assertEquals(titles[i], text(tab, R.id.tab_title));
			assertNotNull(((ImageView) tab.findViewById(R.id.tab_icon)).getDrawable());
			assertNotNull(tab.getBackground());
		}

		GoogleMap map = map(activity);
		List<Marker> markers = map.getMarkers();
		// The first tab is huisartsen: two markers, in the order the providers were added. The
		// location given is not the default one, so no marker of its own is added.
		assertEquals(2, markers.size());
		assertEquals("Huisarts Noord", markers.get(0).getTitle());
		assertEquals(icon(R.drawable.marker_huisarts), markers.get(1).getIcon().toString());
		// The camera is fitted so that every marker is in view.
		assertTrue(map.getCameraBounds().contains(markers.get(0).getPosition()));
		assertTrue(map.getCameraBounds().contains(markers.get(1).getPosition()));

		View infoWindow = map.getInfoWindowAdapter().getInfoWindow(markers.get(1));
		assertEquals("Huisartsenpost Oost", text(infoWindow, R.id.marker_info_window_title));
		assertEquals("Lindelaan 12b", text(infoWindow, R.id.marker_info_window_address));
		assertEquals(View.VISIBLE, infoWindow.findViewById(R.id.marker_info_window_icon).getVisibility());

		// Clicking an info window starts the detail screen with that marker's provider and the
		// current location.
		map.getOnInfoWindowClickListener().onInfoWindowClick(markers.get(1));
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(ZorgaanbiederDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Huisartsenpost Oost",
				((Zorgaanbieder) detail.getParcelableExtra(ZorgaanbiederDetailActivity.ZORGAANBIEDER)).getNaam());
		assertEquals(52.09, ((Location) detail.getParcelableExtra(ZorgaanbiederDetailActivity.CURRENT_LOCATION)).getLatitude(), 0);
		// Back from the details: the map is set up again, without doubling its markers.
		controller.pause().stop().restart().start().resume();
		assertEquals(2, map.getMarkers().size());

		// Selecting a tab replaces the markers with that tab's providers, fits the camera again
		// and logs a screen hit named after the tab.
		actionBar.selectTab(actionBar.getTabAt(MapActivity.TabManager.APOTHEKEN));
		assertEquals(1, map.getMarkers().size());
		assertEquals(icon(R.drawable.marker_apotheek), map.getMarkers().get(0).getIcon().toString());
		assertTrue(map.getCameraBounds().contains(map.getMarkers().get(0).getPosition()));
		assertTrue(AnalyticsTest.analyticsLog().contains("&cd=Kaart apotheken"));

		// recreate destroys and rebuilds the activity as a rotation does. The chosen tab must
		// survive, and the new activity has its own fragment and map.
		MapActivity rotated = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MapActivity.TabManager.APOTHEKEN, rotated.getActionBar().getSelectedNavigationIndex());
		assertEquals("Apotheek West", map(rotated).getMarkers().get(0).getTitle());
	}

	@Test
	public void theDefaultLocationGetsItsOwnMarkerWithoutInfoIconOrDetails() throws Exception {
		// With the default location the map puts a marker of its own ahead of the providers: 1
		// plus 2 huisartsen makes 3.
		GoogleMap map = map(startMap(new C().getDefaultLocation(app)).get());
		assertEquals(3, map.getMarkers().size());
		Marker own = map.getMarkers().get(0);
		assertEquals("Utrecht Centrum", own.getTitle());
		assertEquals(icon(R.drawable.marker_huidige_locatie), own.getIcon().toString());

		View infoWindow = map.getInfoWindowAdapter().getInfoWindow(own);
		assertEquals("Voorbeeldlaan 1, Utrecht", text(infoWindow, R.id.marker_info_window_address));
		// The own marker's window hides the info icon, and clicking it starts nothing because
		// there is no provider to show.
		assertEquals(View.GONE, infoWindow.findViewById(R.id.marker_info_window_icon).getVisibility());
		map.getOnInfoWindowClickListener().onInfoWindowClick(own);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theInfoActionOpensTheInfoScreen() throws Exception {
		MapActivity activity = startMap(location(52.09, 5.11)).get();
		// The info action starts InfoActivity, and that intent is then used to build the screen,
		// as the system would.
		shadowOf(activity).clickMenuItem(R.id.action_info);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertEquals("ElraVo is een app van Zorgverzekeraar Voorbeeld. U vindt er de huisartsen, apotheken en"
				+ " ziekenhuizen bij u in de buurt, met hun adres en de route ernaartoe.\n\nMeer informatie vindt u op"
				+ " www.zorgverzekeraar-voorbeeld.example.\nVragen? Mail naar info@zorgverzekeraar-voorbeeld.example.",
				text(info.getWindow().getDecorView(), R.id.info_text));
		// Home finishes the info screen.
		shadowOf(info).clickMenuItem(android.R.id.home);
		assertTrue(info.isFinishing());
	}
}
