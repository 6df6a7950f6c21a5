/*
 * Settings screen for the screensaver, using id 4 and a separate ClockSettings whose keys carry
 * the screensaver_ prefix.
 */
package ch.zennelin.sunday;

import app.clock.PrefsActivity;

import app.clock4.ClockSettings;

import ch.zennelin.twinclock.R;

public class ActivityPreferencesScreensaver extends PrefsActivity {



    @Override
    public final int getWidgetId() {
        return 4;
    }

    @Override
    public final int getTitleResId() {
        return R.string.menu_preferences_screensaver;
    }

    @Override
    public final ClockSettings getSettings() {
        // Created once per process in the static defaultInstance from the shared app settings;
        // later calls reuse the same object.
        if (ClockSettings.defaultInstance == null){
            ClockSettings.defaultInstance = new ClockSettings(this, "screensaver_",
                    ClockSettings.getInstance(ActivityPreferencesScreensaver.this), null);
        }

        return ClockSettings.defaultInstance;
    }
}
