package nl.elravo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;

import nl.elravo.base.BaseActivity;
import nl.elravo.constants.C;
import nl.elravo.entities.ZorgaanbiedersContainer;
import nl.elravo.listeners.DialogListener;
import nl.elravo.managers.MyLocationManager;
import nl.elravo.managers.MyZorgaanbiedersManager;

/**
 * Splash screen that waits for a location fix, then has MyZorgaanbiedersManager fetch the
 * providers for it and hands both to MapActivity. dialogBuilder doubles as a guard: while it is
 * non-null a dialog is showing and further error or no-location dialogs are dropped.
 */
public class SplashActivity extends BaseActivity implements MyLocationManager.LocationReceivedListener, MyZorgaanbiedersManager.StartMapActivityListener, DialogListener {

    private MyLocationManager myLocationManager = null;
    private MyZorgaanbiedersManager myZorgaanbiedersManager = null;
    private AlertDialog.Builder dialogBuilder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide the action bar
        this.getActionBar().hide();

        // set the screen orientation according to the screen type
        if ( !this.getResources().getString(R.string.screen_type).equalsIgnoreCase("phone") ) {
            // Any screen_type other than "phone" (compared case-insensitively) locks the screen to
            // portrait; phones keep the default orientation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.setContentView(R.layout.activity_splash);

        // set the static var is_test in the C class
        C.setIsTest(this.getResources().getBoolean(R.bool.is_test));

        // Must run before onResume, which dereferences myLocationManager without a null check.
        this.initManagers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // request the current location
        myLocationManager.requestCurrentLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // if we are no longer in the foreground, then stop requesting location updates
        myLocationManager.stopRequestCurrentLocation();
    }

    @Override
    public void onLocationReceived() {
        // set the currentLocation received by myLocationManager to myZorgaanbiedersManager
        myZorgaanbiedersManager.setCurrentLocation(myLocationManager.getCurrentLocation());

        // start the retrieval of the Zorgaanbieders
        myZorgaanbiedersManager.execute();
    }

    // initializes the managers
    protected void initManagers() {
        // The null checks keep existing managers if initManagers is called again.
        if ( myLocationManager == null ) {
            myLocationManager = new MyLocationManager(this);
        }

        if ( myZorgaanbiedersManager == null ) {
            myZorgaanbiedersManager = new MyZorgaanbiedersManager(this);
        }
    }

    /**
     * Empty, so the OK button on a non-connection location error only dismisses the dialog. A
     * later onResume still asks for a location again.
     */
    protected void requestLocation() {

    }

    // starts the activity that will show the map
    @Override
    public void startMapActivity(ZorgaanbiedersContainer zorgaanbieders, Location currentLocation) {
        Intent mapActivity = new Intent(this, MapActivity.class);
        // flags needed in order to prevent multiple MapActivities from being created
        mapActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mapActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // put the extra data in the activity and get to it from MapActivity
        mapActivity.putExtra(MapActivity.ZORGAANBIEDERS, zorgaanbieders);
        mapActivity.putExtra(MapActivity.CURRENT_LOCATION, currentLocation);



        // if the current location is the default location, then show a message to the user,
        // otherwise immidiately start the MapActivity
        if ( new C().isDefaultLocation(currentLocation, getApplicationContext()) ) {
            // The map only opens after the user presses OK, so the user learns the default
            // location is shown instead of their own.
            showNoLocationFoundDialog(mapActivity);
        } else {
            startMapActivityNow(mapActivity);
        }
    }

    /**
     * Closing the splash here keeps it off the back stack, so Back from the map leaves the app.
     */
    protected void startMapActivityNow(Intent intent) {
        // start the MapActivity and then finish this
        startActivity(intent);

        // make the MapActivity come up without an animation
        overridePendingTransition(0,0);

        // finish the SplashActivity
        finish();
    }

    /**
     * Displays an error dialog with a single OK button for an error reported by either
     * the MyLocationManager or the MyZorgaanbiedersManager. The title, message and the
     * action taken on OK depend on the type of error that the caller passes along.
     *
     * @param dialogSource the manager that called this method
     * @param action the type of error: 1 = no connection, 2 = server error, other = unknown
     */
    @Override
    public void showErrorDialog(final String dialogSource, final int action) {

        // build the dialog texts according to the action parameter
        if ( dialogBuilder == null ) {

            String dialogTitle;
            String dialogMessage;
            // A new title and message are chosen only when no dialog is already up; an error
            // arriving while one is shown is dropped, not queued.
            final String btnPositiveText = this.getString(R.string.ok);

            // create the right title and message
            switch (action) {
                case DialogListener.NO_INTERNET:
                    dialogTitle = this.getString(R.string.no_internet_title);
                    dialogMessage = this.getString(R.string.no_internet_text);
                    break;

                case DialogListener.SERVER_ERROR:
                    dialogTitle = this.getString(R.string.server_error_title);
                    dialogMessage = this.getString(R.string.server_error_text);
                    break;

                default:
                    dialogTitle = this.getString(R.string.unknown_error_title);
                    dialogMessage = this.getString(R.string.unknown_error_text);
                    break;
            }

            // build the dialog
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(dialogTitle);
            dialogBuilder.setMessage(dialogMessage);

            // Kept because inside the listener "this" is the anonymous OnClickListener, not the
            // activity.
            final SplashActivity activity = this;

            // del with the click events
            dialogBuilder.setPositiveButton(btnPositiveText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // if the error occurred while retrieving location, then take the action the user clicked
                    if ( dialogSource.equals(myLocationManager.toString()) ) {
                        // if there is no connection, take them directly to the Internet settings
                        if ( action == DialogListener.NO_INTERNET ) {
                            startInternetSettings();
                        } else {
                            requestLocation();
                        }
                        // if the error occurred while retrieving Zorgaanbieder Locations
                    } else if ( dialogSource.equals(myZorgaanbiedersManager.toString()) ) {
                        // A fresh manager is built for the retry, so the failed one is never
                        // executed again.
                        myZorgaanbiedersManager = new MyZorgaanbiedersManager(activity);
                        // Reuses the stored location fix; no new location is requested.
                        onLocationReceived();
                    }

                    // Clearing dialogBuilder here lets the next error or no-location dialog be
                    // shown.
                    finishDialog(dialog);
                }
            });

            // set the Dialog non cancellable
            dialogBuilder.setCancelable(false);

            // show the dialog
            dialogBuilder.show();
        }
    }

    // displays an AlertDialog and after that starts the screen with the map
    protected void showNoLocationFoundDialog(final Intent intent) {
        // The same builder guard as in showErrorDialog: if an error dialog is up, this call is
        // skipped and the map never starts from it.
        if ( dialogBuilder == null ) {
            String toastText = this.getString(R.string.no_location_found_text);
            String defaultLocationString = this.getString(R.string.default_location_full);
            // no_location_found_text must hold one format placeholder for the default location's
            // name.
            toastText = String.format(toastText, defaultLocationString);

            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.no_location_found_title);
            dialogBuilder.setMessage(toastText);
            dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Starting the map also finishes this activity, and the dialog is dismissed
                    // just after.
                    startMapActivityNow(intent);

                    finishDialog(dialog);
                }
            });
            // Not cancellable, because OK is the only path to the map; a back-press dismissal
            // would leave the splash stuck.
            dialogBuilder.setCancelable(false);
            dialogBuilder.create().show();
        }
    }

    /**
     * finishes off the dialog
     */
    private void finishDialog(DialogInterface dialog) {
        // Cleared before dismiss so the guard reopens even while the dismiss is still running.
        dialogBuilder = null;
        dialog.dismiss();
    }

    /**
     * Starts the Android system settings for configuring the networks.
     */
    protected void startInternetSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // These extras ask the Wi-Fi settings screen to show Back/Next buttons with the app's own
        // labels.
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("wifi_enable_next_on_connect", true);
        intent.putExtra("extra_prefs_set_next_text", this.getString(R.string.next));
        intent.putExtra("extra_prefs_set_back_text", this.getString(R.string.back));

        startActivity(intent);
    }
}
