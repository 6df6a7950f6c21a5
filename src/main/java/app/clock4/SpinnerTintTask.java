/*
 * Tints an AppCompatSpinner when it runs. ThemeApplier.tintView posts this task to the spinner,
 * and run tints the spinner's children through ThemeApplier before colouring the spinner's own
 * background.
 */
package app.clock4;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * view must be an AppCompatSpinner, or run fails on a cast.
 */
public final class SpinnerTintTask implements Runnable {

	public final View view;
	public final ClockSettings settings;
	public final int primaryColor;
	public final int tintColor;
	/**
	 * Nesting depth handed on from tintView; the children are tinted at level + 1.
	 */
	public final int level;

	public SpinnerTintTask(View view, ClockSettings settings,
						   int primaryColor, int tintColor, int level) {
		this.view = view;
		this.settings = settings;
		this.primaryColor = primaryColor;
		this.tintColor = tintColor;
		this.level = level;
	}

	@Override
	@SuppressLint("RestrictedApi")
	public final void run() {
		// Children are tinted first, one level deeper. SRC_ATOP then keeps the background's alpha
		// and replaces its colour.
		ThemeApplier.applyToViewGroup((ViewGroup) view, settings, primaryColor, tintColor, level + 1);
        ((AppCompatSpinner)view).getBackground()
		        .setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
	}
}
