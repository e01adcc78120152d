/*
 * Checks ZorgaanbiederDetailActivity as the map starts it: an intent carrying the provider and the
 * user's location, here always 52.0, 5.0. startDetail runs setup, so every check reads the screen
 * after create, start and resume. The tests cover the name and address lines, the distance text
 * and where it switches unit, phone and website, the directions intent sent by the address block,
 * and the home action.
 */
package nl.elravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import nl.elravo.entities.Zorgaanbieder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	private ZorgaanbiederDetailActivity startDetail(Zorgaanbieder zorgaanbieder) {
		// Built with MapTest's helper, so the address always reads Lindelaan 12b, 3512 AB Utrecht.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZorgaanbiederDetailActivity.class)
				.putExtra(ZorgaanbiederDetailActivity.ZORGAANBIEDER, zorgaanbieder)
				.putExtra(ZorgaanbiederDetailActivity.CURRENT_LOCATION, MapTest.location(52.0, 5.0));
		return Robolectric.buildActivity(ZorgaanbiederDetailActivity.class, intent).setup().get();
	}

	private static TextView view(ZorgaanbiederDetailActivity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	@Test
	public void detailShowsTheProviderAndOpensDirections() throws Exception {
		ZorgaanbiederDetailActivity detail = startDetail(
				MapTest.zorgaanbieder(100, "Huisarts Noord", "030 555 01 12", "www.noord.example", 52.00764, 5.0));
		assertEquals("Huisarts Noord", view(detail, R.id.zorgaanbieder_naam).getText().toString());
		assertEquals("Lindelaan 12b", view(detail, R.id.zorgaanbieder_adres_straat).getText().toString());
		assertEquals("3512 AB Utrecht", view(detail, R.id.zorgaanbieder_adres_postcode).getText().toString());
		// From 52.0 to 52.00764 at the same longitude is 0.00764 degrees of latitude, about 850 m,
		// which is shown in whole metres because it is under one kilometre.
		assertEquals("Afstand: 850 m", view(detail, R.id.zorgaanbieder_afstand).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.zorgaanbieder_icon_route).getVisibility());
		assertEquals("030 555 01 12", view(detail, R.id.zorgaanbieder_telefoon).getText().toString());
		assertEquals(View.VISIBLE, view(detail, R.id.zorgaanbieder_telefoon).getVisibility());
		assertEquals("www.noord.example", view(detail, R.id.zorgaanbieder_website).getText().toString());
		assertEquals(View.VISIBLE, view(detail, R.id.zorgaanbieder_website).getVisibility());

		detail.findViewById(R.id.zorgaanbieder_adres_en_afstand).performClick();
		Intent directions = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// saddr is the user's location and daddr the provider's, each as latitude,longitude in
		// Java's double text form, which gives 52.0 and 5.0.
		assertEquals("https://maps.google.com/maps?saddr=52.0,5.0&daddr=52.00764,5.0", directions.getDataString());

		// The home button finishes the detail screen.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void distanceTurnsToKilometresWithADecimalCommaAtOneKilometre() throws Exception {
		// At about 111 km per degree, 0.00898 degrees comes to just under 1000 m and 0.00899
		// degrees to just over it. Below the boundary the text is whole metres; from it the text
		// is kilometres with one decimal and a comma.
		assertEquals("Afstand: 999 m", view(startDetail(MapTest.zorgaanbieder(200, "A", "", "", 52.00898, 5.0)),
				R.id.zorgaanbieder_afstand).getText().toString());
		assertEquals("Afstand: 1,0 km", view(startDetail(MapTest.zorgaanbieder(200, "A", "", "", 52.00899, 5.0)),
				R.id.zorgaanbieder_afstand).getText().toString());
	}

	@Test
	public void phoneAndWebsiteStayHiddenWhenTheProviderHasNone() throws Exception {
		// An empty phone makes the helper leave out both Telefoonnummer and Website, so both views
		// are GONE instead of showing empty text.
		ZorgaanbiederDetailActivity detail = startDetail(MapTest.zorgaanbieder(600, "Ziekenhuis", "", "", 52.1, 5.1));
		assertEquals(View.GONE, detail.findViewById(R.id.zorgaanbieder_telefoon).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.zorgaanbieder_website).getVisibility());
	}
}
