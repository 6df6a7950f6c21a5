/*
 * Saves a city picked from the compass screen's suggestions and refreshes the bearing. The name
 * goes both into the shared ClockSettings instance and into its preferences. The keyboard is then
 * closed and the compass view updates its bearing.
 */
package app.clock;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import ch.zennelin.sunday.ActivityCompass;

import app.clock4.ClockSettings;

/**
 * A city picked from the compass's suggestions: stored as "compassRefCityName" and the bearing to
 * it shown.
 */
public final class CompassCitySelectListener implements AdapterView.OnItemClickListener {
    public final ActivityCompass activity;

    public CompassCitySelectListener(ActivityCompass activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = String.valueOf(parent.getItemAtPosition(position));
        ClockSettings settings = ClockSettings.getInstance(activity);
        settings.compassRefCityName = name;
        // apply writes in the background, while the in-memory field set above already holds the
        // new name for readers in this process.
        settings.prefs.edit().putString("compassRefCityName", name).apply();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.cityInput.getWindowToken(), 0);
        // Runs last, after both copies of the name are updated.
        activity.compassView.updateBearing();
    }
}
