/*
 * Binds the preference screen's colour pickers and sliders again, so their theme-dependent
 * defaults are shown, and then updates the clock. DarkThemeRunnable runs it as its last step.
 */
package app.clock;

import app.clock4.ClockSettings;

/**
 * After a theme change, binds the views whose default colours depend on the theme again and
 * redraws.
 */
public final class ThemeChangeRunnable implements Runnable {
    public final SettingsCheckedChangeListener listener;
    public final ClockSettings settings;

    public ThemeChangeRunnable(SettingsCheckedChangeListener listener, ClockSettings settings) {
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public void run() {
        final PrefsActivity activity = listener.activity;
        activity.bindColorPickers(settings);
        activity.bindSeekBars(settings);
        // Called after both binds, so the clock gets the same settings the controls show.
        activity.clockView.onSettingsUpdated(settings);
    }
}
