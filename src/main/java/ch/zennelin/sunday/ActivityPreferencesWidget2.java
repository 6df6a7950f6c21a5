/*
 * Settings screen for the second widget, using id 3 and the shared ClockSettings instance.
 */
package ch.zennelin.sunday;

import android.os.Bundle;
import android.view.View;

import app.clock.PrefsActivity;

import app.clock4.ClockSettings;

import ch.zennelin.twinclock.R;

public class ActivityPreferencesWidget2 extends PrefsActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The preview clock shows widgetName as extra date text, and the second-hand option is
		// replaced by its hint. The PrefsActivity layout must contain clockView and both of these
		// ids.
		SundayView sundayView =  findViewById(R.id.clockView);	
		var inst = ClockSettings.getInstance(this);
		sundayView.getDrawEngine().dateTextPainter.extraText = inst.widgetName;
		findViewById(R.id.pref_hint_show_second_hand).setVisibility(View.VISIBLE);
		findViewById(R.id.pref_group_show_second_hand).setVisibility(View.GONE);
	}

	@Override
	public final int getWidgetId() {
		return 3;
	}

	@Override
	public final int getTitleResId() {
		return R.string.menu_preferences_widget2;
	}

	@Override
	public final ClockSettings getSettings() {
		return ClockSettings.getInstance(this);
	}
}
