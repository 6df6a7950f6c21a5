/*
 * Shows the main clock full screen. It reuses all of ActivityMain's behavior but swaps in its own
 * layout, leaves the action bar to applyFullscreenMode and keeps the system bars immersive. A
 * close button is colored from settings and, on the first touch, is collapsed and then handed to
 * ShowCloseButtonRunnable. A battery receiver is active between onStart and onStop.
 */
package ch.zennelin.sunday;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import ch.zennelin.twinclock.R;

import gallery.ShowCloseButtonRunnable;

import app.clock.BatteryReceiver;
import app.clock.CloseFullscreenClickListener;

import app.clock4.ClockSettings;

public class ActivityMainFullscreen extends ActivityMain {

	public ImageView closeButton;
	public Handler handler = new Handler();
	public static final int DEFAULT_MODE = 0;
	
	/**
	 * Registered in onStart and unregistered in onStop, so the two calls stay paired across each
	 * start/stop cycle.
	 */
	public BatteryReceiver batteryReceiver = new BatteryReceiver(this);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		var inst = ClockSettings.getInstance(this);
		
		closeButton = findViewById(R.id.close_fullscreen);
		// The color comes from the sys_status_col preference. Its default is black in the dark
		// theme and a fixed opaque color otherwise. The same lookup runs again on touch.
		var color = inst.getIntPref("sys_status_col", inst.isDarkThemeActive() ? Color.BLACK : 0xFF1F81B5);
		closeButton.setBackgroundColor(color);
		closeButton.setOnClickListener(new CloseFullscreenClickListener(this));
	}

	@Override
	public final void onStart() {
		super.onStart();
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public final void onStop() {
		super.onStop();
		unregisterReceiver(batteryReceiver);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Immersive mode is applied again after every configuration change, and also on every
		// resume.
		applyFullscreenMode();
	}

	@Override
	public final void onResume() {
		super.onResume();
		applyFullscreenMode();
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs only for an ACTION_DOWN while touchHandled is false, and this class never resets
		// the flag. The button is recolored, shrunk to zero size by an immediate animation, and a
		// ShowCloseButtonRunnable is posted with no delay. The event is always passed on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (!touchHandled) {
				touchHandled = true;							
				
				var inst = ClockSettings.getInstance(this);
				var color = inst.getIntPref("sys_status_col", inst.isDarkThemeActive() ? Color.BLACK : 0xFF1F81B5);
				closeButton.setBackgroundColor(color);				
				
				var anim = new ScaleAnimation(0, 0, 0, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				anim.setDuration(0);
				closeButton.startAnimation(anim);				
				
				handler.postDelayed(new ShowCloseButtonRunnable(1, this), 0);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public boolean touchHandled = false;
	
	@Override
	public final void hideActionBar() {
	}

	@Override
	public final void setContentView(int layoutResId) {
		// The given id is ignored. When ActivityMain.onCreate asks for activity_main, this screen
		// gets activity_main_fullscreen, which must contain clockView and close_fullscreen.
		super.setContentView(R.layout.activity_main_fullscreen);
	}

	public final void applyFullscreenMode() {
		
		// The immersive sticky flags hide both the status and navigation bars and lay content out
		// beneath them. On Android P and later, the window's cutout mode is also set to short
		// edges.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		var attrs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getWindow().getAttributes() : null;
		if (attrs != null) {
			attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;		
		}

		getSupportActionBar().hide();
	}
}
