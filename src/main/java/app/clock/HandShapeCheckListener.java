/*
 * Stores the selected clock hand shape when its button becomes checked. The clock preview and the
 * widgets are refreshed on every check change.
 */
package app.clock;

import android.widget.CompoundButton;

import app.clock4.ClockSettings;

public final class HandShapeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PrefsActivity host;
    public final ClockSettings settings;
    public final int shapeIndex;

    /**
     * shapeIndex is the value stored as "hand_shape" when this button becomes checked.
     */
    public HandShapeCheckListener(
            final PrefsActivity prefsActivity, final ClockSettings clockSettings, final int shapeIndex) {
        host = prefsActivity;
        settings = clockSettings;
        this.shapeIndex = shapeIndex;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // A radio-style group also reports the button that was unchecked. Only the checked one
        // writes its index, so the stored shape is never overwritten by the old choice.
        if (isChecked) {
            settings.putIntPref("hand_shape", shapeIndex);
        }
        // The refresh also runs on the uncheck event, which makes it repeat but never uses a stale
        // value.
        host.clockView.onSettingsUpdated(settings);
        host.updateWidgets();
    }
}
