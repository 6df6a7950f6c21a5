/*
 * Persists the prayer time calculation method chosen in a spinner. The spinner position is the
 * stored method value. The selection then refreshes the prayer times text and the clock preview,
 * and reapplies the theme to the spinner according to the dark theme checkbox.
 */
package app.clock;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.clock4.ClockSettings;
import app.clock4.ThemeApplier;
import ch.zennelin.twinclock.R;

public final class PrayMethodSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PrefsActivity host;
    public final ClockSettings settings;

    public PrayMethodSelectionListener(final PrefsActivity prefsActivity, final ClockSettings clockSettings) {
        host = prefsActivity;
        settings = clockSettings;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        final ClockSettings clockSettings = settings;
        // The position is used directly as the method, so the spinner's item order must match the
        // method numbering. For example, selecting the third item stores 2.
        clockSettings.prayTimeMethod = position;
        final SharedPreferences.Editor editor = clockSettings.prefs.edit();
        editor.putInt("prayTimeMethod", clockSettings.prayTimeMethod);
        // apply writes asynchronously. The in-memory field is already set, so the calls below do
        // not wait for the disk write.
        editor.apply();
        host.updatePrayerTimesText();
        host.clockView.onSettingsUpdated(settings);
        // The theme is reapplied to the spinner after each selection, using the current state of
        // the dark theme checkbox.
        ThemeApplier.apply(parent, host.getSettings(), host.getSettings().isCheckboxChecked(R.id.cb_show_dark_theme));
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
