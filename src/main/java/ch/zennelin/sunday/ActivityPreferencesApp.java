/*
 * Settings screen for the app itself: PrefsActivity gets id 0, the app title string and the shared
 * ClockSettings instance.
 */
package ch.zennelin.sunday;

import app.clock.PrefsActivity;

import app.clock4.ClockSettings;

import ch.zennelin.twinclock.R;

public class ActivityPreferencesApp extends PrefsActivity {

	@Override
	public final int getWidgetId() {
		return 0;
	}

	@Override
	public final int getTitleResId() {
		return R.string.menu_preferences_app;
	}

	@Override
	public final ClockSettings getSettings() {
		return ClockSettings.getInstance(this);
	}
}
