/*
 * Refreshes the preference screen after the dark theme was toggled. It repaints the app background
 * and reloads the gallery previews. It then runs a ThemeChangeRunnable directly on the same
 * thread, which binds the colour pickers and sliders again and updates the clock.
 */
package app.clock;

import app.clock4.ClockSettings;

/**
 * After the dark theme was switched: theme-dependent views, app background, gallery previews and
 * the clock follow the new theme.
 */
public final class DarkThemeRunnable implements Runnable {
    public final SettingsCheckedChangeListener listener;
    public final ClockSettings settings;

    public DarkThemeRunnable(SettingsCheckedChangeListener listener, ClockSettings settings) {
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public void run() {
        final PrefsActivity activity = listener.activity;
        activity.applyAppBackground(activity, settings, true);
        activity.bindGalleryImages(activity, settings, true);
        // The rest is what every theme change does.
        new ThemeChangeRunnable(listener, settings).run();
    }
}
