/*
 * Stores the sun compass's sensor choice in three places: the activity's flag, which
 * SunCompassHeadingListener reads; the shared settings field; and the "useCompassSensor"
 * preference.
 */
package app.clock;

import android.widget.CompoundButton;

import ch.zennelin.sunday.ActivitySunCompass;

import app.clock4.ClockSettings;

/**
 * The sun compass's "use compass sensor" box: stores the choice ("useCompassSensor"). Switched
 * off, the face goes back to its unturned position.
 */
public final class CompassSensorCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivitySunCompass activity;
    public final ClockSettings settings;

    public CompassSensorCheckedListener(ActivitySunCompass activity, ClockSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.useCompassSensor = checked;
        settings.useCompassSensor = checked;
        settings.prefs.edit().putBoolean("useCompassSensor", checked).apply();
        if (!checked) {
            // The next reading after switching on again is passed on whatever its value.
            activity.lastAzimuth = Float.MAX_VALUE;
            // Angle 0 shows the face unturned. It stays that way until the sensor is switched on
            // again and the next reading arrives.
            activity.sundayView.onAngleChanged(0);
        }
    }
}
