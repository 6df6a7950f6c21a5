/*
 * Covers location setup. ActivityLocationAuto.startLocationSetup checks the providers and the
 * coarse location permission before opening the automatic screen. That screen chooses between
 * fixes from the LocationManager shadow and looks up the address through a Geocoder.
 * ActivityLocationManual builds a position from country and city pickers or typed coordinates.
 * ActivityMain's location dialog and its permission answer lead into these screens. Results are
 * saved in ClockSettings and the reminder in DonationPrefs. Static singletons and the shown dialog
 * are reset before each test, so nothing left by an earlier test leaks in.
 */
package ch.zennelin.sunday;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import app.clock4.ClockSettings;
import app.clock4.TimeZoneEntry;
import ch.zennelin.twinclock.R;
import donation.DonationPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LocationSetupTest {
    private Application app;
    /**
     * The shadow of the app's LocationManager; tests switch providers and push fixes through it.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        ClockSettings.sharedInstance = null;
        DonationPrefs.instance = null;
        ActivityMain.locationDialog = null;
        app = RuntimeEnvironment.getApplication();
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void providersOffOpensTheLocationSettings() {
        // With both providers off, startLocationSetup shows a dialog whose positive button opens
        // the system location settings.
        locations.setProviderEnabled(GPS_PROVIDER, false);
        locations.setProviderEnabled(NETWORK_PROVIDER, false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        ActivityLocationAuto.startLocationSetup(caller, 0);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(caller).getNextStartedActivity().getAction());

        // The screen itself asks again on resume; Cancel leaves it.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        ActivityLocationAuto screen = Robolectric.buildActivity(ActivityLocationAuto.class).setup().get();
        // The negative button finishes the screen.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionIsAskedWithCode61BeforeTheScreenOpens() {
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With the permission denied and a rationale expected, a dialog comes first. Its positive
        // button requests the permission with code 61, which appears as a started
        // permission-request activity.
        shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true);

        ActivityLocationAuto.startLocationSetup(caller, 2);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(61, shadowOf(caller).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(caller).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = KnownAddress.class)
    public void fixIsShownAndSavedBySet() throws InterruptedException {
        // Both permissions granted and both providers on, so the screen can use the last known
        // network fix at once.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
        locations.setProviderEnabled(GPS_PROVIDER, true);
        long now = System.currentTimeMillis();
        // A network fix at Zurich, 20 m accurate and timed now.
        locations.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 47.3769, 8.5417, 20, now));

        ActivityLocationAuto screen = Robolectric.buildActivity(ActivityLocationAuto.class).setup().get();
        assertEquals("Network", text(screen, R.id.loc_source));
        // The latitude is shown rounded to three decimals: 47.3769 gives "47.377".
        assertEquals("47.377", text(screen, R.id.loc_latitude));
        TimeZone zone = TimeZone.getDefault();
        // The zone is shown by the default zone's long name, in its daylight or standard form
        // according to the current date.
        assertTrue(text(screen, R.id.timezone).contains(zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.LONG)));
        assertFalse(text(screen, R.id.time).isEmpty());

        // A less accurate live fix under 10 s newer is dropped; a later one is taken.
        locations.simulateLocation(fix(GPS_PROVIDER, 46.2044, 6.1432, 50, now + 4000));
        // This GPS fix is only 4 s newer and less accurate (50 m against 20 m), so it is dropped
        // and the shown latitude stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("47.377", text(screen, R.id.loc_latitude));
        // At 12 s it is more than 10 s newer, so it is taken despite the worse accuracy, and the
        // source changes to Gps.
        locations.simulateLocation(fix(GPS_PROVIDER, 46.2044, 6.1432, 50, now + 12000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gps", text(screen, R.id.loc_source));
        // The address comes from the lookup thread.
        for (int i = 0; i < 200 && !text(screen, R.id.loc_address).equals("Geneva"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Geneva", text(screen, R.id.loc_address));

        // Set stores the current fix's city and coordinates, together with the default time zone,
        // and closes the screen.
        screen.findViewById(R.id.setBtn).performClick();
        ClockSettings settings = ClockSettings.getInstance(app);
        assertEquals("Geneva", settings.city);
        assertEquals(46.2044f, settings.latitude, 1e-4f);
        assertEquals(6.1432f, settings.longitude, 1e-4f);
        // The zone saved is the device default.
        assertEquals(TimeZone.getDefault().getID(), settings.timeZone.getID());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenCityIsSavedWithItsTimeZone() {
        ActivityLocationManual screen = Robolectric.buildActivity(ActivityLocationManual.class).setup().get();

        // The text is set first, as typing would set it. The item listener is then called directly
        // with a row holding the name, from which it takes the country.
        screen.countryInput.setText("Switzerland");
        screen.countryInput.getOnItemClickListener().onItemClick(null, row(screen, "Switzerland"), 0, 0);
        // Choosing the country fills the city adapter with that country's cities, three in this
        // case.
        assertEquals(3, screen.cityInput.getAdapter().getCount());
        screen.cityInput.setText("Geneva");
        screen.cityInput.getOnItemClickListener().onItemClick(null, row(screen, "Geneva"), 0, 0);
        // Choosing the city fills in its latitude and selects Europe/Zurich. The spinner position
        // indexes TimeZoneEntry.entries.
        assertEquals("46.2044", screen.latitudeInput.getText().toString());
        assertEquals("Europe/Zurich", TimeZoneEntry.entries[screen.timezoneSpinner.getSelectedItemPosition()].timeZone.getID());
        // Another zone in the spinner shows another time.
        String zurichTime = text(screen, R.id.time);
        screen.timezoneSpinner.setSelection(Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Asia/Kolkata"));
        // Idling lets the spinner's selection listener refresh the shown time.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(zurichTime, text(screen, R.id.time));
        // Zurich is selected again before Set, so the zone saved is Europe/Zurich.
        screen.timezoneSpinner.setSelection(Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Europe/Zurich"));

        screen.findViewById(R.id.setBtn).performClick();
        ClockSettings settings = ClockSettings.getInstance(app);
        assertEquals("Geneva", settings.city);
        assertEquals(6.1432f, settings.longitude, 1e-4f);
        assertEquals("Europe/Zurich", settings.timeZone.getID());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void malformedOrImpossibleLatitudeIsRefused() {
        ActivityLocationManual screen = Robolectric.buildActivity(ActivityLocationManual.class).setup().get();
        // A valid longitude, so only the latitude can be refused.
        screen.longitudeInput.setText("8.5");
        // One value does not parse, and the other is beyond 90.
        for (String latitude : new String[] {"4x.7", "95"}) {
            screen.latitudeInput.setText(latitude);
            // Focus is moved away first, so the later check shows that dismissing the error puts
            // focus back on the latitude field.
            screen.longitudeInput.requestFocus();
            screen.findViewById(R.id.setBtn).performClick();
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(error).getMessage().toString().contains("latitude"));
            click(error, DialogInterface.BUTTON_POSITIVE);
            assertTrue(screen.latitudeInput.isFocused());
        }
        // Neither refusal closes the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void locationDialogButtonsLeadToTheSetupJobs() {
        // Network on and permission granted, so the positive button reaches the automatic screen
        // without further dialogs.
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        // showLocationDialog keeps the shown dialog in ActivityMain.locationDialog. Positive leads
        // to the automatic screen and negative to the manual one.
        ActivityMain.showLocationDialog(main);
        click(ActivityMain.locationDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(ActivityLocationAuto.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ActivityMain.showLocationDialog(main);
        click(ActivityMain.locationDialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ActivityLocationManual.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ActivityMain.showLocationDialog(main);
        // Neutral clears locationDialog and stores a reminder time in DonationPrefs.
        click(ActivityMain.locationDialog, DialogInterface.BUTTON_NEUTRAL);
        assertNull(ActivityMain.locationDialog);
        long remind = DonationPrefs.getInstance(main).prefs.getLong("locationRemindTime", 0);
        // 5 * 3600 * 1000 ms is five hours, so the reminder must lie more than five hours ahead.
        assertTrue(remind > System.currentTimeMillis() + 5 * 3600 * 1000L);
    }

    @Test
    public void prefsMenuAndPermissionAnswerOpenTheSetupScreens() {
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        ActivityPreferencesWidget1 prefs = Robolectric.buildActivity(ActivityPreferencesWidget1.class).setup().get();
        // The automatic menu item starts the automatic screen with the SettingsNumber extra set to
        // 2.
        shadowOf(prefs).clickMenuItem(R.id.menu_loc_auto);
        Intent auto = shadowOf(prefs).getNextStartedActivity();
        assertEquals(ActivityLocationAuto.class.getName(), auto.getComponent().getClassName());
        assertEquals(2, auto.getIntExtra("SettingsNumber", -1));
        shadowOf(prefs).clickMenuItem(R.id.menu_loc_manual);
        assertEquals(ActivityLocationManual.class.getName(), shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());

        // ActivityMain answers request 61 by starting the setup again.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Drains every activity the main screen started during setup, so the next check sees only
        // the one started by the permission answer.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // Answering request 61 with a grant starts the automatic setup again.
        main.onRequestPermissionsResult(61, new String[] {ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(ActivityLocationAuto.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Robolectric's Geocoder keeps its addresses per instance; this one knows one place. */
    @Implements(Geocoder.class)
    public static class KnownAddress {
        /**
         * Replaces getFromLocation for every Geocoder: any coordinates and any maxResults give a
         * single address whose locality is Geneva.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("Geneva");
            return Collections.singletonList(address);
        }
    }

    /**
     * Clicks and then idles, so the button's posted work, such as dismissing the dialog or
     * starting activities, has run before the asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fix for the given provider, with accuracy in meters and time in milliseconds since
     * the epoch; the auto screen compares these when choosing between fixes.
     */
    private static Location fix(String provider, double latitude, double longitude, float accuracy, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView row(Activity activity, String text) {
        // A bare row view passed as the clicked item to the manual screen's item listeners, which
        // read the chosen name from its text.
        TextView row = new TextView(activity);
        row.setText(text);
        return row;
    }
}
