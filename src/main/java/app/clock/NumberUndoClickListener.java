/*
 * Restores one number row's slider value and colour to their defaults. Both keys are read from
 * host.numberItems at fixed offsets from rowOffset, +4 for the slider and +8 for the colour. The
 * keys are removed from the settings, the sliders are bound again, and the clock, widgets and zoom
 * labels refresh.
 */
package app.clock;

import android.view.View;

import app.clock4.ClockSettings;

/**
 * Undo button of a number row: the row's slider value and colour go back to their defaults.
 */
public final class NumberUndoClickListener implements View.OnClickListener {
    public final PrefsActivity host;
    public final ClockSettings settings;
    public final int rowOffset;

    public NumberUndoClickListener(PrefsActivity host, ClockSettings settings, int rowOffset) {
        this.host = host;
        this.settings = settings;
        this.rowOffset = rowOffset;
    }

    @Override
    public void onClick(View v) {
        settings.removeKey((String) host.numberItems[rowOffset + 4]);
        settings.removeKey((String) host.numberItems[rowOffset + 8]);
        // Binding again shows the defaults of the removed keys.
        host.bindSeekBars(settings);
        host.clockView.onSettingsUpdated(settings);
        host.updateWidgets();
        host.updateZoomLabels(settings);
    }
}
