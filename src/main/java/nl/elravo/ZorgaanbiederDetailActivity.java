package nl.elravo;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import nl.elravo.base.BaseActivity;
import nl.elravo.entities.Zorgaanbieder;

/**
 * Shows one provider passed in the Intent together with the device location, and opens route
 * directions when the distance row is tapped.
 */
public class ZorgaanbiederDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The extras are read under these keys, so the starting activity must use the same constants.
     */
    public static final String CURRENT_LOCATION = "current_location";
    public static final String ZORGAANBIEDER = "zorgaanbieder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_zorgaanbieder_details);

        // display the home as an Up button (up navigation)
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        setInfo();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean resBool = false;
        switch(item.getItemId()) {
            case android.R.id.home:
                // this is how we return back to the previous Activity.
                onBackPressed();
                // Returning true marks the Up press as handled, so no other handler also processes
                // it.
                resBool = true;
                break;
            default:
                resBool = super.onOptionsItemSelected(item);
                break;
        }
        return resBool;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zorgaanbieder_adres_en_afstand:
                startDirections();
                break;
        }
    }

    private void setInfo() {
        Bundle extras = this.getIntent().getExtras();
        if ( extras != null ) {
            // Both parcelables are used without null checks, so a caller must always supply both
            // extras.
            Location currentLocation = extras.getParcelable(ZorgaanbiederDetailActivity.CURRENT_LOCATION);
            Zorgaanbieder zorgaanbieder =  extras.getParcelable(ZorgaanbiederDetailActivity.ZORGAANBIEDER);

            // set the zorgaanbieder naam
            TextView zorgaanbiederNaamTextView = (TextView)findViewById(R.id.zorgaanbieder_naam);
            zorgaanbiederNaamTextView.setText(zorgaanbieder.getNaam());

            // set the zorgaanbieder adress
            TextView adresStraatTextView = (TextView)findViewById(R.id.zorgaanbieder_adres_straat);
            TextView adresPostcodeTextView = (TextView)findViewById(R.id.zorgaanbieder_adres_postcode);
            adresStraatTextView.setText(zorgaanbieder.getAdresStraatHuisnummer());
            adresPostcodeTextView.setText(zorgaanbieder.getAdresPostcodePlaats());

            // set the zorgaanbieder distance
            String distanceTo = getStringDistanceToZorgaanbieder(currentLocation, zorgaanbieder);
            // The distance row, route icon and tap handler all stay hidden when the string is
            // empty. The code that builds the string never returns an empty value, though, so this
            // branch always runs.
            if ( distanceTo.length() > 0 ) {
                TextView zorgaanbiederDistanceTextView = (TextView)findViewById(R.id.zorgaanbieder_afstand);
                zorgaanbiederDistanceTextView.setText(distanceTo);
                zorgaanbiederDistanceTextView.setVisibility(View.VISIBLE);

                // also enable the OnClickLister on the afstand and icon_route
                // the container of the afstand is also used. (because of easier layouting)
                this.findViewById(R.id.zorgaanbieder_adres_en_afstand).setOnClickListener(this);
                this.findViewById(R.id.zorgaanbieder_icon_route).setVisibility(View.VISIBLE);
            }

            // set the optional zorgaanbieder telefoon
            String telefoonNummer = zorgaanbieder.getTelefoonnummer();
            // The phone number and website are assumed to be non-null; an empty string keeps their
            // views hidden.
            if ( telefoonNummer.length() > 0 ) {
                TextView zorgaanbiederTelefoonTextView = (TextView)findViewById(R.id.zorgaanbieder_telefoon);
                zorgaanbiederTelefoonTextView.setText(telefoonNummer);
                zorgaanbiederTelefoonTextView.setVisibility(View.VISIBLE);
            }

            // set the optional zorgaanbieder website
            String website = zorgaanbieder.getWebsite();
            if ( website.length() > 0 ) {
                TextView zorgaanbiederWebsiteTextView = (TextView)findViewById(R.id.zorgaanbieder_website);
                zorgaanbiederWebsiteTextView.setText(website);
                zorgaanbiederWebsiteTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calculates the distance to this zorgaanbieder
     * and formats it in a way that is helpful for the user.
     *
     * @return nicely formatted string indicating the distance between the provider point
     * and the currentLocation of the device
     */
    private String getStringDistanceToZorgaanbieder(Location currentLocation, Zorgaanbieder zorgaanbieder) {
        // truncate the distance to whole meters
        int distance = (int)currentLocation.distanceTo(zorgaanbieder.getLocation());

        // if the distance is less than 1000 meters (1 km) only show the distance in meters, otherwise show
        // it in kilometers
        String returnValue = "";
        // The cast truncates rather than rounds, so 999.9 m shows as "999 m".
        if ( distance < 1000 ) {
            returnValue = "Afstand: "+distance+" m";
        } else {
            // Example: 2345 m gives 2.345, formatted "2,3" km. The German locale gives a decimal
            // comma.
            float kilometerDistance = (float)distance/1000f;
            String kilometerDistanceString = String.format(Locale.GERMAN, "%.1f", kilometerDistance);
            returnValue = "Afstand: "+kilometerDistanceString+" km";
        }

        // Distances of 1000 m and more lose their metre detail and keep one decimal.
        return returnValue;
    }

    // starts an Activity that will tell the user where to go
    private void startDirections() {
        // get the from location
        Bundle extras = this.getIntent().getExtras();
        Location from = extras.getParcelable(CURRENT_LOCATION);
        String latFrom = String.valueOf(from.getLatitude());
        String longFrom = String.valueOf(from.getLongitude());

        // get the to location
        Zorgaanbieder zorgaanbieder = extras.getParcelable(ZORGAANBIEDER);
        String latTo = String.valueOf(zorgaanbieder.getLatitude());
        String longTo = String.valueOf(zorgaanbieder.getLongitude());

        // form the url for the Maps Intent
        String mapsIntentUrl = this.getString(R.string.google_maps_intent_url);
        // google_maps_intent_url needs four %s slots in this order: origin latitude, origin
        // longitude, destination latitude, destination longitude. String.valueOf on a double
        // prints a dot as decimal separator whatever the locale.
        mapsIntentUrl = String.format(mapsIntentUrl, latFrom, longFrom, latTo, longTo);

        // create the Intent that will trigger the Directions Activity of Google Maps
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapsIntentUrl));

        // start the Intent
        startActivity(intent);
    }
}
