/*
 * Recolours a view tree for the light or dark theme. apply picks a text colour and a tint colour.
 * tintView then walks the tree, recursing through applyToViewGroup for plain groups and posting
 * SpinnerTintTask and ListViewTintTask for spinners and list views so that those run later.
 */
package app.clock4;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Walks a screen's views and tints them for the light or dark theme.
 */
public final class ThemeApplier {

	/**
	 * Tints the content of the activity for its current theme.
	 */
	public static void apply(Activity activity, ClockSettings settings) {
		applyToActivity(activity, settings);
	}

	public static void applyToActivity(Activity activity, ClockSettings settings) {
		View content = activity.findViewById(android.R.id.content);
		// Without an android.R.id.content view, nothing is tinted.
		if (content != null) {
			apply(content, settings, settings.isDarkThemeActive());
		}
	}

	/**
	 * Tints one view, or a whole group, for the given theme.
	 */
	public static void apply(View view, ClockSettings settings, boolean dark) {
		// Dark: white text and controls; light: black text and the blue of the bars.
		int primaryColor = dark ? Color.WHITE : Color.BLACK;
		int tintColor = dark ? Color.WHITE : 0xff1f81b5;
		tintView(view, settings, primaryColor, tintColor, 0);
	}

	public static void applyToViewGroup(ViewGroup group, ClockSettings settings,
										int primaryColor, int tintColor, int level) {
		for (int i = 0; i < group.getChildCount(); i++) {
			tintView(group.getChildAt(i), settings, primaryColor, tintColor, level);
		}
	}

	static void tintView(View view, ClockSettings settings, int primaryColor, int tintColor, int level) {
		// Order matters: spinners and list views are ViewGroups, so they must be caught before the
		// plain group branch. CompoundButton must come before the TextView branch, which skips
		// every other Button.
		if (view instanceof AppCompatSpinner) {
			// The spinner's item views exist only after layout, so its task is posted.
			view.post(new SpinnerTintTask(view, settings, primaryColor, tintColor, level));
		} else if (view instanceof ListView) {
			view.post(new ListViewTintTask(view, primaryColor));
		} else if (view instanceof ViewGroup) {
			// Plain groups recurse one level deeper; spinners and list views do not recurse here.
			applyToViewGroup((ViewGroup) view, settings, primaryColor, tintColor, level + 1);
		} else if (view instanceof CompoundButton) {
			((CompoundButton) view).setTextColor(primaryColor);
			((CompoundButton) view).setButtonTintList(ColorStateList.valueOf(tintColor));
		} else if (view instanceof TextView && !(view instanceof Button)) {
			((TextView) view).setTextColor(primaryColor);
		} else if (view instanceof SeekBar) {
			((SeekBar) view).setProgressTintList(ColorStateList.valueOf(tintColor));
			((SeekBar) view).setThumbTintList(ColorStateList.valueOf(tintColor));
		}
		// Runs for every view type, groups included, but only for the dark theme, where the
		// primary colour is white.
		if (primaryColor == Color.WHITE && view.getBackground() instanceof ShapeDrawable) {
			ShapeTints.applyWhiteTint((ShapeDrawable) view.getBackground());
		}
	}
}
