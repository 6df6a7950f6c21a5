/*
 * Toggles the compass screen's reference city. The checkbox state is written to the ClockSettings
 * field and to its preferences, the city field is enabled only while the box is checked, and the
 * bearing is updated.
 */
package app.clock;

import android.widget.CompoundButton;

import ch.zennelin.sunday.ActivityCompass;

import app.clock4.ClockSettings;

/**
 * The compass's reference-city box: stores "showCompassRefLocation", enables the city field and
 * shows or hides the bearing to the city.
 */
public final class CompassRefLocationListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityCompass activity;

    public CompassRefLocationListener(ActivityCompass activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ClockSettings settings = ClockSettings.getInstance(activity);
        settings.showCompassRefLocation = checked;
        settings.prefs.edit().putBoolean("showCompassRefLocation", checked).apply();
        // A disabled field keeps its text but cannot be edited.
        activity.cityInput.setEnabled(checked);
        activity.compassView.updateBearing();
    }
}
