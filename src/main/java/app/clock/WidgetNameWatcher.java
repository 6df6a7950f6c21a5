/*
 * Mirrors the widget name field as the user types. Each change is shown at once as extra date text
 * on the clock preview. The name is then saved to preferences, and the home screen widgets are
 * updated.
 */
package app.clock;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import app.clock4.ClockSettings;

public final class WidgetNameWatcher implements TextWatcher {
    public final PrefsActivity host;

    public WidgetNameWatcher(final PrefsActivity prefsActivity) {
        host = prefsActivity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The preview text is set before the refresh, so the redraw already shows the new name.
        host.clockView.getDrawEngine().dateTextPainter.extraText = s.toString();
        host.clockView.onSettingsUpdated(host.getSettings());
        final ClockSettings settings = host.getSettings();
        // The name is assigned to the in-memory settings and to the local in one step, so the
        // saved value and the field match.
        final String widgetName = settings.widgetName = s.toString();
        final SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putString("widgetName", widgetName);
        // This runs on every keystroke; apply keeps each save off the UI thread.
        editor.apply();
        host.updateWidgets();
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}
