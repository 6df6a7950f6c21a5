/*
 * Saves the location held by ActivityLocationAuto into the settings slot chosen by its
 * settingsNumber, then closes the screen.
 */
package app.clock;

import android.location.Location;
import android.view.View;

import ch.zennelin.sunday.ActivityLocationAuto;

import app.clock4.ClockSettings;

import java.util.TimeZone;

/**
 * Set button of the automatic location screen: saves the held fix, its address and the device
 * time zone to the screen's settings slot, then leaves the screen.
 */
public final class SetButtonClickListener implements View.OnClickListener {
    public final ActivityLocationAuto activity;

    public SetButtonClickListener(final ActivityLocationAuto activity, final int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final ActivityLocationAuto a = activity;
        final Location location = a.lastLocation;
        // lastLocation must be set whenever the button can be clicked. The coordinates are
        // narrowed to float, and the time zone is the device's current default, not one derived
        // from the coordinates.
        ClockSettings.getForType(a, a.settingsNumber).saveLocation(a, (float) location.getLatitude(), (float) location.getLongitude(), a.address, TimeZone.getDefault());
        a.finish();
    }
}
