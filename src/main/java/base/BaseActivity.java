/*
 * Gives the app's screens their window colour and system-bar padding. setupActivity paints the
 * decor view with the zsu_app_bg_col colour of the shared settings and then installs an insets
 * listener on the content view. applyAppBackground repaints with the given settings, and
 * hideActionBar hides the bar in landscape.
 */
package base;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ch.zennelin.twinclock.R;

import app.clock.PrefsActivity;
import app.clock4.ClockSettings;

/**
 * Base of the app's screens with the app's colours: window background, window insets and the
 * action bar of the clock screens.
 */
public class BaseActivity extends AppCompatBaseActivity {

	/**
	 * Paints the window of the given activity in the app background colour of the shared settings.
	 */
	public static void applyTheme(Activity activity) {
		paintBackground(activity, ClockSettings.getInstance(activity));
	}

	/**
	 * Setup of a screen whose views are bound: app colours and window insets.
	 */
	public void setupActivity(Activity activity) {
		// The background comes first, then the insets listener, which needs the
		// android.R.id.content view to exist already.
		applyTheme(activity);
		applyWindowInsets();
	}

	/**
	 * Paints the window in the app background colour of the given settings. With invalidate set,
	 * the content views are redrawn as well.
	 */
	public void applyAppBackground(PrefsActivity activity, ClockSettings settings, boolean invalidate) {
		paintBackground(activity, settings);
		if (invalidate) {
			activity.findViewById(android.R.id.content).invalidate();
		}
	}

	/**
	 * The clock screens give the whole height to the dial in landscape, so the action bar is
	 * hidden there.
	 */
	public void hideActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			actionBar.hide();
		}
	}

	/**
	 * Keeps the content clear of the system bars by padding it with their insets.
	 */
	public void applyWindowInsets() {
		View content = findViewById(android.R.id.content);
		ViewCompat.setOnApplyWindowInsetsListener(content, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				// The padding replaces any padding the content view had, on every insets pass.
				v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
						insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
				// The insets are returned unconsumed, so child views still receive them.
				return insets;
			}
		});
		// Asks for a new insets pass, since the listener may be installed after the window first
		// dispatched its insets.
		ViewCompat.requestApplyInsets(content);
	}

	/**
	 * Called once a screen has bound its views to the settings; subclasses hand on from here.
	 */
	public void onViewsBound() {
	}

	static void paintBackground(Activity activity, ClockSettings settings) {
		activity.getWindow().getDecorView().setBackgroundColor(settings.getColor(R.id.zsu_app_bg_col));
	}
}
