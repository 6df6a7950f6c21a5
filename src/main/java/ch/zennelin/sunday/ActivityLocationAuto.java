/*
 * Finds the device position through the network and GPS location providers and shows its source,
 * accuracy, coordinates, fix time, the local time zone and the current clock time.
 * startLocationSetup is the entry point: it checks that a provider is enabled and that coarse
 * location permission is granted, then starts this screen with a SettingsNumber extra. While the
 * screen is visible, onResume asks the enabled providers for updates. Each fix passes through
 * updateLocation, which keeps the best recent one, refreshes the display and starts an address
 * lookup when a network is connected. onPause stops the updates.
 */
package ch.zennelin.sunday;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.StringBuilders;

import permission.PermissionRationale;
import permission.PermissionRequester;

import ch.zennelin.twinclock.R;

import lookup.AddressLookupRunnable;

import app.clock.CancelLocationDialogListener;
import app.clock.LocationPermissionClickListener;
import app.clock.LocationUpdateListener;
import app.clock.NoOpClickListener;
import app.clock.OpenLocationSettingsListener;
import app.clock.SetButtonClickListener;

import app.clock2.DateTextPainter;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.TimeZoneEntry;

import base.AppCompatBaseActivity;

import base.BaseActivity;

import solar.LocalClock;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ActivityLocationAuto extends AppCompatBaseActivity {
    public LocationManager locationManager;
    /**
     * Receives provider updates for this activity; the same object is registered for both
     * providers and removed in onPause.
     */
    public LocationUpdateListener locationListener = new LocationUpdateListener(this);
    public Button setButton;
    /**
     * Address text shown to the user; set to a no-city placeholder when no network is available.
     */
    public String address = "";
    /**
     * Best fix so far; null until the first one is accepted. It also controls the set button and
     * the progress bar.
     */
    public Location lastLocation = null;
    /**
     * Selects the settings set through ClockSettings.getForType; values 0 to 3 also pick the
     * title.
     */
    public int settingsNumber = 0;
    public Handler handler = new Handler();
    /**
     * Keeps the no-network toast to one showing per activity instance.
     */
    public boolean networkWarningShown;
    public static final int DEFAULT_MODE = 0;
    /**
     * Request code passed with the permission request in startLocationSetup.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 61;

    /**
     * Checks the location providers and the location permission,
     * then opens the automatic location screen.
     */
    public static void startLocationSetup(Activity caller, int settingsNumber)
    {
        boolean gpsAvailable = false;
        boolean networkAvailable = false;
        LocationManager locManager = (LocationManager) caller.getSystemService(Activity.LOCATION_SERVICE);

        try
        {
            // Each provider is probed in its own try block, so an exception from one leaves only
            // that flag false.
            gpsAvailable = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        try
        {
            networkAvailable = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // check for problems -> let the user configure location settings
        if (!gpsAvailable && !networkAvailable)
        {
            // With both providers off, only a dialog offering the location settings is shown, and
            // this screen is not started.
            AlertDialog.Builder builder = new AlertDialog.Builder(caller);
            builder.setMessage(caller.getResources().getString(R.string.gps_network_not_enabled));
            builder.setTitle(R.string.loc_err_gps_title);
            builder.setPositiveButton(caller.getResources().getString(R.string.open_location_settings), new OpenLocationSettingsListener(caller));
            builder.setNegativeButton(caller.getString(R.string.alert_set_location_cancel), new NoOpClickListener());
            builder.show();
        }
        else
        {
            // Only coarse location permission is checked and requested.
            if (PermissionRequester.checkPermission(caller, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                boolean rationale = false;
                // The rationale check exists only from API 23 on. On older versions rationale
                // stays false and the request is made directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    rationale = PermissionRationale.shouldShow(caller, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (rationale)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(caller);
                    builder.setIcon(R.drawable.ic_location_auto);
                    builder.setTitle(R.string.dlg_loc_permission_title);
                    builder.setIcon(R.drawable.ic_location_auto);
                    builder.setMessage(caller.getResources().getString(R.string.dlg_loc_permission_text));
                    builder.setPositiveButton(caller.getResources().getString(R.string.OK), new LocationPermissionClickListener(caller));
                    builder.setNegativeButton(caller.getString(R.string.alert_set_location_cancel), new NoOpClickListener());
                    builder.show();
                }
                else
                {
                    // The answer comes back to the caller under request code 61; this path does
                    // not start the screen.
                    PermissionRequester.requestPermissions(caller, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                }
            }
            else
            {
                // All good
                Intent intent = new Intent(caller, ActivityLocationAuto.class);
                // Read back in onCreate, where a missing value defaults to 0.
                intent.putExtra("SettingsNumber", settingsNumber);
                caller.startActivity(intent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_loc_auto_activity);
        Intent intent = getIntent();
        settingsNumber = intent.getIntExtra("SettingsNumber", 0);
        // Values outside 0 to 3 keep the generic title set just above.
        if (settingsNumber == 0)
        {
            setTitle(getResources().getString(R.string.title_loc_auto_app));
        }
        else if (settingsNumber == 1)
        {
            setTitle(getResources().getString(R.string.title_loc_auto_wallpaper));
        }
        else if (settingsNumber == 2)
        {
            setTitle(getResources().getString(R.string.title_loc_auto_widget1));
        }
        else if (settingsNumber == 3)
        {
            setTitle(getResources().getString(R.string.title_loc_auto_widget2));
        }

        setContentView(R.layout.activity_location_auto);

        BaseActivity.applyTheme(this);
        locationManager = (LocationManager) getSystemService(Activity.LOCATION_SERVICE);
        setButton = (Button) findViewById(R.id.setBtn);
        // No fix exists yet, so the button starts disabled with the progress bar visible.
        updateButtonState();
        setButton.setOnClickListener(new SetButtonClickListener(this, 0));

        TimeZone tz = TimeZone.getDefault();
        TextView timezoneView = (TextView) findViewById(R.id.timezone);
        String offsetString = TimeZoneEntry.formatOffset(tz, new java.util.Date());
        // Shows the default zone's offset and short name, then its long name on a second line,
        // each using daylight time as of now.
        timezoneView.setText(offsetString + " " + tz.getDisplayName(tz.inDaylightTime(new java.util.Date()), TimeZone.SHORT) + "\n" + tz.getDisplayName(tz.inDaylightTime(new java.util.Date()), TimeZone.LONG));
        // lastLocation is still null here, so this call returns at once.
        updateLocation(lastLocation);

        // static!
        updateTimeDisplay(this, ClockSettings.getForType(this, settingsNumber), TimeZone.getDefault());
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void onResume()
    {
        super.onResume();
        try
        {
            // Settings are looked up for this screen's settingsNumber, so the bar colors match
            // that set.
            ClockSettings settings = ClockSettings.getForType(this, settingsNumber);
            ClockTheme.applySystemBarColors(this, settings);
            boolean gps = false;
            boolean network = false;
            try
            {
                gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            try
            {
                network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            Location location;
            // The cached network fix is applied before the GPS one. Unless the GPS fix is at least
            // 10 seconds newer, it replaces the network fix only when its accuracy radius is not
            // larger.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            updateLocation(location);

            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            updateLocation(location);
            // With both providers off, the dialog's cancel button gets a listener bound to this
            // activity, and no updates are requested.
            if (!gps && !network)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.loc_err_gps_title);
                builder.setMessage(getResources().getString(R.string.gps_network_not_enabled));
                builder.setPositiveButton(getResources().getString(R.string.open_location_settings), new OpenLocationSettingsListener(this));
                builder.setNegativeButton(getString(R.string.alert_set_location_cancel), new CancelLocationDialogListener(this));
                builder.show();
            }
            else
            {
                // A minimum time and distance of 0 ask for every update the provider produces.
                if (network)
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                if (gps)
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
        }
        catch (Throwable t) {
        }
    }

    public final void updateLocation(Location location) {
        // getLastKnownLocation gives null when a provider has no cached fix; that case is ignored
        // here.
        if (location == null) {
            return;
        }

        if (lastLocation != null)
        {
            long locTime = lastLocation.getTime();
            long newLocTime = location.getTime();

            // Example: a stored fix with 20 m accuracy and a new one 5000 ms later with 50 m give
            // 5000 < 10000 and 20 < 50, so the new fix is dropped. The same fix arriving 12000 ms
            // later would be accepted. An older fix has a negative difference and is judged by
            // accuracy alone.
            long timeDiff = newLocTime - locTime;

            // if less than 10 seconds and less accurate
            if (timeDiff < 10 * 1000 && lastLocation.getAccuracy() < location.getAccuracy())
            {
                return;
            }
        }

        lastLocation = location;
        updateButtonState();
        TextView tv = (TextView) findViewById(R.id.loc_source);
        String source = location.getProvider();
        // Capitalizes only the first character, so gps becomes Gps; it assumes a non-empty
        // provider name.
        if (source.charAt(0) != source.toUpperCase(Locale.getDefault()).charAt(0)) {
            // just the first character
            source = source.substring(0, 1).toUpperCase(Locale.getDefault()) + source.substring(1);
        }
        tv.setText(source);

        tv = (TextView) findViewById(R.id.loc_accuracy);
        // Accuracy is truncated to whole meters.
        tv.setText("" + (int) location.getAccuracy() + " " + getString(R.string.loc_accuracy_m));

        tv = (TextView) findViewById(R.id.loc_longitude);
        // String.format without a locale uses the default one, so the decimal separator follows
        // the device language; three decimals are kept.
        tv.setText(StringBuilders.of("").append(String.format("%.3f", location.getLongitude())).toString());

        tv = (TextView) findViewById(R.id.loc_latitude);
        tv.setText(StringBuilders.of("").append(String.format("%.3f", location.getLatitude())).toString());

        tv = (TextView) findViewById(R.id.loc_date);
        // Date.toString shows the fix time in the default zone.
        tv.setText(StringBuilders.of("").append(new Date(location.getTime())).toString());

        updateTimeDisplay(this, ClockSettings.getForType(this, settingsNumber), TimeZone.getDefault());

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean haveAny = false;
        // Connectivity is checked for each accepted fix; when connected, each such fix starts a
        // new lookup thread.
        if (ni != null && ni.isAvailable() && ni.isConnected()) {
            haveAny = true;
        }

        if (haveAny) {
            Thread thread = new Thread(new AddressLookupRunnable(1, this, location));
            thread.start();
        } else {
            // Without a network the toast and placeholder appear once; later fixes leave the
            // address text unchanged.
            if (!networkWarningShown) {
                networkWarningShown = true;
                Toast.makeText(this, R.string.loc_no_network_no_city, Toast.LENGTH_LONG).show();
                address = getString(R.string.loc_no_city_gps);
                tv = (TextView) findViewById(R.id.loc_address);
                tv.setText(address);
            }
        }
    }

    /**
     * Formats the time held by a LocalClock built from the given settings, in the given zone, and
     * writes it into R.id.time, which the activity's layout must contain.
     */
    public static void updateTimeDisplay(AppCompatBaseActivity activity, ClockSettings settings, TimeZone timeZone)
    {
        LocalClock clock = new LocalClock(settings);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(clock.lastUpdate);
        calendar.setTimeZone(timeZone);

        DateFormat format;
        if (settings.isAmPmVisible())
        {
            // The format objects are shared statics from DateTextPainter; setCalendar below
            // changes their calendar, and so their zone, for later users as well.
            format = DateTextPainter.amPmFormat;
        }
        else
        {
            format = DateTextPainter.hourMinuteFormat;
        }
        format.setCalendar(calendar);
        String timeText = format.format(calendar.getTime());

        TextView timeView = (TextView) activity.findViewById(R.id.time);
        timeView.setText(timeText);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // back button
                this.finish();
                return true;
            case R.id.menu_help: {
                Intent intent = new Intent(this, ActivityHelp.class);
                intent.putExtra("showLocationHelp", "true");
                startActivity(intent);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the requests in onResume, so no updates arrive while the screen is in the
        // background.
        locationManager.removeUpdates(locationListener);
    }

    public final void updateButtonState() {
        // The set button and the progress bar switch together depending on whether any fix has
        // been accepted.
        setButton.setEnabled(lastLocation != null);
        View progress = findViewById(R.id.progressbar);
        progress.setVisibility(lastLocation != null ? View.GONE : View.VISIBLE);
    }
}
