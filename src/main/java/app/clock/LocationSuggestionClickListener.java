/*
 * Fills the manual location form when a city suggestion is tapped. The tapped text is looked up in
 * the city database, and a match supplies latitude, longitude and the time zone spinner position.
 * The keyboard is then hidden and the shown local time refreshed for the city's zone. With no
 * match the form is left unchanged, and an exception is only printed.
 */
package app.clock;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import ch.zennelin.sunday.ActivityLocationAuto;
import ch.zennelin.sunday.ActivityLocationManual;

import app.clock4.City;
import app.clock4.CityDatabase;
import app.clock4.TimeZoneEntry;

import java.util.TimeZone;

public final class LocationSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final ActivityLocationManual activity;

    public LocationSuggestionClickListener(ActivityLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int position, long id) {
        final ActivityLocationManual activity = this.activity;
        String name = ((TextView) v).getText().toString();
        try {
            final City city = CityDatabase.getInstance(activity).findCity(name);
            if (city != null) {
                // Any comma becomes a point so the text parses with Float.parseFloat when it is
                // saved.
                activity.latitudeInput.setText(("" + city.latitude).replace(',', '.'));
                activity.longitudeInput.setText(("" + city.longitude).replace(',', '.'));
                String timezoneName = city.timezone;
                // Stays 0, the first entry, when no entry's ID equals the city's zone name.
                int timezoneIndex = 0;
                TimeZoneEntry[] entries = TimeZoneEntry.getEntries();
                for (int i = 0; i < entries.length; ++i) {
                    if (entries[i].timeZone.getID().equals(timezoneName)) {
                        timezoneIndex = i;
                        break;
                    }
                }
                activity.timezoneSpinner.setSelection(timezoneIndex);
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.cityInput.getWindowToken(), 0);

                ActivityLocationAuto.updateTimeDisplay(activity, activity.getLocationSettings(), TimeZone.getTimeZone(city.timezone));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
