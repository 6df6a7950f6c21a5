/*
 * Lets the user enter a location by hand: country and city fields with suggestions from the city
 * database, longitude and latitude fields, and a time zone spinner. onCreate fills each control,
 * then prefills them from the settings set chosen by the SettingsNumber extra and selects that
 * set's time zone. Saving and suggestion handling go to listener objects given this activity.
 */
package ch.zennelin.sunday;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.result.StringBuilders;

import ch.zennelin.twinclock.R;

import app.clock.AutoCompleteFocusListener;
import app.clock.CityFocusListener;
import app.clock.CitySelectListener;
import app.clock.LocationSaveClickListener;
import app.clock.LocationSuggestionClickListener;
import app.clock.TimeZoneSelectionListener;

import app.clock4.TimeZoneEntry;

import base.AppCompatBaseActivity;

import base.BaseActivity;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.TimeZone;

import app.clock4.CityDatabase;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

public class ActivityLocationManual extends AppCompatBaseActivity
{
    public EditText longitudeInput;
    public EditText latitudeInput;
    public AutoCompleteTextView cityInput;
    public AutoCompleteTextView countryInput;
    public String[] cities;
    public Spinner timezoneSpinner;
    /**
     * Set from the SettingsNumber extra, default 0; picks the title and the settings set read by
     * getLocationSettings.
     */
    public int settingsNumber = 0;
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_loc_manual);
        Intent intent = getIntent();
        settingsNumber = intent.getIntExtra("SettingsNumber", 0);
        // Values outside 0 to 3 keep the generic manual-location title.
        if (settingsNumber == 0)
        {
            setTitle(getResources().getString(R.string.title_loc_manual_app));
        }
        else if (settingsNumber == 1)
        {
            setTitle(getResources().getString(R.string.title_loc_manual_wallpaper));
        }
        else if (settingsNumber == 2)
        {
            setTitle(getResources().getString(R.string.title_loc_manual_widget1));
        }
        else if (settingsNumber == 3)
        {
            setTitle(getResources().getString(R.string.title_loc_manual_widget2));
        }
        setContentView(R.layout.activity_location_manual);
        BaseActivity.applyTheme(this);
        CityDatabase cityDatabase = CityDatabase.getInstance(this);

        longitudeInput = ((EditText) findViewById(R.id.longitude));
        latitudeInput = ((EditText) findViewById(R.id.latitude));

        {
            // country list
            Hashtable<String, String> countries = new Hashtable<String, String>();
            // Country names are used as Hashtable keys, so each appears once however many cities
            // share it.
            for (int i = 0; i < cityDatabase.cities.length; ++i)
            {
                String country = cityDatabase.cities[i].country;
                countries.put(country, country);
            }
            String[] countryEntries = new String[countries.size()];
            int i = 0;
            for (String entry : countries.keySet())
            {
                countryEntries[i++] = entry;
            }
            // Hashtable key order is not defined, so the entries are sorted before they are shown.
            Arrays.sort(countryEntries);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, countryEntries);
            countryInput = (AutoCompleteTextView) findViewById(R.id.countryAutoCompleteTextView);
            countryInput.setAdapter(adapter);
            countryInput.setOnItemClickListener(new CitySelectListener(this));
            countryInput.setOnFocusChangeListener(new CityFocusListener(this));
            Button setButton = (Button) findViewById(R.id.setBtn);
            // The set button is also wired inside this block; it saves through a listener given
            // this activity.
            setButton.setOnClickListener(new LocationSaveClickListener(this));
        }

        cities = cityDatabase.getCityNames("");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, cities);
        cityInput = (AutoCompleteTextView) findViewById(R.id.cityAutoCompleteTextView);
        cityInput.setAdapter(adapter);
        cityInput.setOnItemClickListener(new LocationSuggestionClickListener(this));
        cityInput.setOnFocusChangeListener(new AutoCompleteFocusListener(this));

        timezoneSpinner = (Spinner) findViewById(R.id.timezone_spinner);
        timezoneSpinner.setOnItemSelectedListener(new TimeZoneSelectionListener(this));

        // List of timezones
        TimeZoneEntry.getEntries();
        // The labels array matches TimeZoneEntry.entries in length and order, so a spinner
        // position can be used as an index into entries.
        String[] timezoneIds = new String[TimeZoneEntry.entries.length];
        for (int i = 0; i < timezoneIds.length; ++i)
        {
            TimeZoneEntry timezoneEntry = TimeZoneEntry.entries[i];
            String displayOffset = TimeZoneEntry.formatOffset(timezoneEntry.timeZone, null);
            String timeZoneShortName = timezoneEntry.timeZone.getDisplayName(false, TimeZone.SHORT);
            // Each label is the zone ID, a space, and the formatted offset.
            String sentry;
            if (timeZoneShortName.equals(displayOffset))
            {
                sentry = timezoneEntry.timeZone.getID() + " " + displayOffset;
            }
            else
            {
                sentry = timezoneEntry.timeZone.getID() + " " + displayOffset;
            }

            timezoneIds[i] = sentry;
        }

        ArrayAdapter<String> timezoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, timezoneIds);
        timezoneSpinner.setAdapter(timezoneAdapter);

        ClockSettings settings = getLocationSettings();
        // City and coordinates are prefilled only for initialized settings; the time zone below is
        // selected in either case.
        if (settings.initialized)
        {
            cityInput.setText(settings.city);
            // The numbers go through StringBuilder append, so they appear in Java's default double
            // text form, for example 47.37.
            latitudeInput.setText(StringBuilders.of("").append(settings.latitude).toString());
            longitudeInput.setText(StringBuilders.of("").append(settings.longitude).toString());
        }

        String selectedTimezone = settings.timeZone.getID();
        TimeZoneEntry[] entries = TimeZoneEntry.getEntries();
        int selectedIndex = 0;

        // Linear search for the saved zone ID; the first match wins, and an ID missing from the
        // list leaves the first entry selected.
        for (int i = 0; i < entries.length; ++i)
        {
            if (entries[i].timeZone.getID().equals(selectedTimezone))
            {
                selectedIndex = i;
                break;
            }
        }

        timezoneSpinner.setSelection(selectedIndex);

        // Shows the current clock time in the saved zone rather than in the device default zone
        // used by the automatic screen.
        ActivityLocationAuto.updateTimeDisplay(this, getLocationSettings(), getLocationSettings().timeZone);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                // back button
                this.finish();
                return true;
            case R.id.menu_help:
            {
                Intent intent = new Intent(this, ActivityHelp.class);
                intent.putExtra("showLocationHelp", "true");
                startActivity(intent);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The bars are colored from the settings set chosen by settingsNumber.
        ClockTheme.applySystemBarColors(this, getLocationSettings());
    }

    /**
     * Looks the settings up on every call instead of keeping them, so callers get what getForType
     * returns for the current settingsNumber.
     */
    public final ClockSettings getLocationSettings()
    {
        return ClockSettings.getForType(this, settingsNumber);
    }
}
