/*
 * Checks the manual location form when save is clicked. Latitude must parse within -90..90, and
 * only then is longitude checked within -180..180. The first failure shows one dialog whose OK
 * button passes the faulty field to EditFocusRequestListener. If both pass, the typed name, the
 * coordinates and the spinner's time zone are saved through the activity's settings, and the
 * activity finishes.
 */
package app.clock;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import ch.zennelin.sunday.ActivityLocationManual;

import app.clock4.ClockSettings;
import app.clock4.TimeZoneEntry;

import java.util.TimeZone;

public final class LocationSaveClickListener implements View.OnClickListener {
    public final ActivityLocationManual activity;

    public LocationSaveClickListener(ActivityLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ActivityLocationManual activity = this.activity;
        final String name = activity.cityInput.getText().toString();
        final String lat = activity.latitudeInput.getText().toString();
        final String lng = activity.longitudeInput.getText().toString();
        // One flag serves both checks. A parse exception leaves it false, and so does "NaN", since
        // every comparison with NaN is false.
        boolean valid = false;
        try {
            float latitude = Float.parseFloat(lat);
            if (latitude >= -90 && latitude <= 90) {
                valid = true;
            }
        } catch (Exception ex) {
            // not a number
        }
        String errorMessage = null;
        EditText focusedEditText = null;
        if (!valid) {
            errorMessage = "Please enter a valid latitude {-90.0 ... 90.0}";
            focusedEditText = activity.latitudeInput;
        } else {
            // Reset so that a valid latitude does not carry over into the longitude check.
            valid = false;
            try {
                float longitude = Float.parseFloat(lng);
                if (longitude >= -180 && longitude <= 180) {
                    valid = true;
                }
            } catch (Exception ex) {
                // not a number
            }

            if (!valid) {
                errorMessage = "Please enter a valid longitude {-180.0 ... 180.0}";
                focusedEditText = activity.longitudeInput;
            }
        }
        if (errorMessage != null) {
            new AlertDialog.Builder(activity).
                    setTitle("Location Incomplete").
                    setMessage(errorMessage).
                    setPositiveButton(android.R.string.ok, new EditFocusRequestListener(focusedEditText)).
                    show();
        } else {
            final int timeZoneIndex = activity.timezoneSpinner.getSelectedItemPosition();
            // The returned array is dropped, and the static entries field is read next.
            TimeZoneEntry.getEntries();
            // The spinner position indexes entries directly, so the spinner must list time zones
            // in the same order.
            final TimeZone tz = TimeZoneEntry.entries[timeZoneIndex].timeZone;
            final ClockSettings settings = activity.getLocationSettings();
            // Parsing again cannot fail here, because both strings already parsed above.
            settings.saveLocation(activity, Float.parseFloat(lat), Float.parseFloat(lng), name, tz);
            activity.finish();
        }
    }
}
