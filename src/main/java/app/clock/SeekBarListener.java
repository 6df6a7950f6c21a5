/*
 * Writes a settings slider's value and refreshes the clock, the widgets and, for the zoom and pan
 * sliders, the zoom labels.
 */
package app.clock;

import android.widget.SeekBar;

import app.clock4.ClockSettings;
import ch.zennelin.twinclock.R;

/**
 * Stores a slider's progress plus its base under the row's key, then redraws.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PrefsActivity host;
    public final ClockSettings settings;
    public final String prefKey;
    public final int base;
    public final int seekBarId;

    public SeekBarListener(PrefsActivity host, ClockSettings settings, String prefKey, int base, int seekBarId) {
        this.host = host;
        this.settings = settings;
        this.prefKey = prefKey;
        this.base = base;
        this.seekBarId = seekBarId;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While host.settingUp is true the sliders are being set by code, and those changes are
        // not written back.
        if (host.settingUp) {
            return;
        }
        // base shifts the slider's range, which starts at 0: base -50 with progress 70 stores 20.
        settings.putIntPref(prefKey, progress + base);
        host.clockView.onSettingsUpdated(settings);
        host.updateWidgets();
        // Only these four sliders change what the zoom labels show.
        if (seekBarId == R.id.zsu_zoom || seekBarId == R.id.zsu_pan_x || seekBarId == R.id.zsu_pan_y
                || seekBarId == R.id.zsu_tpan_y) {
            host.updateZoomLabels(settings);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
