/*
 * A DreamService that shows a SundayView from the screensaver layout, dimmed and not interactive.
 * On start it gives the view a ClockSettings stored in the static defaultInstance, created once
 * with the prefix "screensaver_" on top of the app settings. On stop it pauses the view and resets
 * drawing state.
 */
package ch.zennelin.sunday;

import android.service.dreams.DreamService;

import ch.zennelin.twinclock.R;

import app.clock2.FaceElement;
import app.clock2.DateTextPainter;
import app.clock2.PrayerTimesOverlay;

import render.ClockDrawer;

import app.clock4.ClockSettings;

public class SundayScreensaverService extends DreamService {
	public SundayView clockView;
	
	@Override
	public void onDreamingStarted() {
		super.onDreamingStarted();
		
		setFullscreen(false);
		setScreenBright(false);
		// A non-interactive dream ends on the first touch.
		setInteractive(false);
		setContentView(R.layout.screensaver);

		// The clockView id in the screensaver layout must be a SundayView, or this cast throws.
		clockView = (SundayView) findViewById(R.id.clockView);
		
		// defaultInstance is static, so later dreams in the same process reuse it.
		if (ClockSettings.defaultInstance == null) {
			//-- separate settings object for the screensaver
			ClockSettings.defaultInstance = new ClockSettings(this, "screensaver_", ClockSettings.getInstance(this), null);
		}
		
		clockView.settings = ClockSettings.defaultInstance;
		clockView.applyResumeState(false);
	}
	
	@Override
	public void onDreamingStopped() {
		super.onDreamingStopped();
		clockView.paused = true;
		
		ClockDrawer drawer = clockView.drawEngine;
		if (drawer != null) {
			// Runs only when a drawer exists. The two drawEnabled flags are static and so affect
			// every drawer in the process.
			FaceElement[] elementStates = drawer.faceElements;
			if (elementStates != null) {
				for (int i = 0; i < elementStates.length; i++) {
					elementStates[i].hidden = false;
				}
			}
			
			DateTextPainter.drawEnabled = false;
			PrayerTimesOverlay.drawEnabled = false;
		}
	}	
}
