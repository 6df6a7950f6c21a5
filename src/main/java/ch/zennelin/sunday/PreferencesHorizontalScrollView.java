/*
 * Builds a horizontally scrolling preferences pager from three inflated layouts placed side by
 * side in one LinearLayout, each given the same computed width. Every SeekBar inside the pages
 * gets one shared touch listener, and the scroll view itself gets a PreferencesTouchListener built
 * with this view. pageWidth is fixed at construction; currentPage starts at 0 and is left for
 * other code to set.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import ch.zennelin.twinclock.R;

import app.clock.PreferencesTouchListener;
import app.clock.SeekBarTouchBlocker;

public class PreferencesHorizontalScrollView extends HorizontalScrollView {
	public int currentPage;
	public int pageWidth;

	/**
	 * Static, so one listener instance serves every seek bar of every instance of this view.
	 */
	public static final SeekBarTouchBlocker seekBarTouchListener = new SeekBarTouchBlocker();

	/**
	 * Walks the whole view tree recursively. depth counts the nesting depth.
	 */
	public static void attachSeekBarTouchListeners(ViewGroup vg, int depth) {
		// SeekBar is tested before ViewGroup, so seek bars at any nesting level get the listener
		// while other leaf views are skipped.
		for (int u = 0; u < vg.getChildCount(); u++) {
			View child = vg.getChildAt(u);
			if (child instanceof SeekBar) {
				((SeekBar)child).setOnTouchListener(seekBarTouchListener);
			} else if (child instanceof ViewGroup) {
				attachSeekBarTouchListeners((ViewGroup)child, depth+1);
			}
		}
	}
	
	public PreferencesHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		
		// Landscape or square screens (height <= width) get pages 66% of the screen width, e.g.
		// 1920 * 66 / 100 = 1267 px; portrait pages take the full width. Multiplying before
		// dividing keeps integer precision.
		pageWidth = (h <= w) ? w * 66 / 100 : w;
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		final int LAYOUT_RES[] = new int[] { R.layout.activity_preferences_gallery, R.layout.activity_preferences_functions, R.layout.activity_preferences_design };
		
		for (int i = 0; i < LAYOUT_RES.length; i++) {
			// Each layout's root must be a ScrollView or this cast throws ClassCastException; with
			// a null parent, the layout params set next are the ones that count.
			ScrollView page = (ScrollView)View.inflate(context, LAYOUT_RES[i], null);
			page.setLayoutParams(new FrameLayout.LayoutParams(pageWidth, FrameLayout.LayoutParams.MATCH_PARENT));
			linearLayout.addView(page);
		}
		// Run after all pages are added, so one walk covers all three.
		attachSeekBarTouchListeners(linearLayout, 0);
		addView(linearLayout);

		setOnTouchListener(new PreferencesTouchListener(this));
	}
}
