/*
 * Settings screen for the live wallpaper, handing PrefsActivity id 1, its title string and the
 * shared ClockSettings instance.
 */
package ch.zennelin.sunday;

import app.clock.PrefsActivity;

import app.clock4.ClockSettings;

import ch.zennelin.twinclock.R;

public class ActivityPreferencesWallpaper extends PrefsActivity {

	@Override
	public final int getWidgetId() {
		return 1;
	}

	@Override
	public final int getTitleResId() {
		return R.string.menu_preferences_wallpaper;
	}

	@Override
	public final ClockSettings getSettings() {
		return ClockSettings.getInstance(this);
	}
}
