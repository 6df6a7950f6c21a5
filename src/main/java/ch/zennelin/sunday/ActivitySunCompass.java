/*
 * Shows the clock as a sun compass. The face elements are drawn inverse, the draw engine runs in
 * sun-compass mode, and a CompassSensor feeds headings through SunCompassHeadingListener. A
 * checkbox mirrors the useCompassSensor setting and is hidden when the device lacks an
 * accelerometer or a magnetometer. onPause stops clock updates and unregisters the sensor
 * listener, and onResume registers it again with both sensors, so the two methods must stay in
 * step.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.SunCompassHeadingListener;

import ch.zennelin.twinclock.R;

import app.clock.ClearAnimClickListener;
import app.clock.CompassSensorCheckedListener;

import base.BaseActivity;

import app.clock2.FaceElement;
import app.clock2.DateTextPainter;
import app.clock2.PrayerTimesOverlay;

import render.ClockDrawer;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.CompassSensor;

public class ActivitySunCompass extends BaseActivity {

	/**
	 * Starts at Float.MAX_VALUE, a value no real heading takes.
	 */
	public float lastAzimuth = Float.MAX_VALUE;
	public SundayView sundayView;
	public CompassSensor compassListener;
	public boolean useCompassSensor;

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_suncompass);
		setContentView(R.layout.activity_sun_compass);
		setupActivity(this);
		
		sundayView = findViewById(R.id.clockView);

		ImageView overlayClear = findViewById(R.id.clear_anim);
		if (overlayClear != null) {
			sundayView.overlayView = overlayClear;
			overlayClear.setOnClickListener(new ClearAnimClickListener(sundayView, 1));
		}

		var drawEngine = sundayView.getDrawEngine();
		var settings = ClockSettings.getInstance(this);
		// faceElements is cleared before getFaceElements is read, and every element that call
		// returns is flagged inverse.
		drawEngine.faceElements = null;
		var arr = drawEngine.getFaceElements();
		int i = 0;
		while (i < arr.length) {
			arr[i].inverse = true;
			i++;
		}
				
		drawEngine.sunCompassMode = true;
		compassListener = new CompassSensor(this, new SunCompassHeadingListener(this));
				
		var inst = ClockSettings.getInstance(this);		
		
		var checkBox = (CheckBox) findViewById(R.id.cb_use_compass_sensor);
		useCompassSensor = inst.useCompassSensor;
		checkBox.setChecked(useCompassSensor);
		checkBox.setOnCheckedChangeListener(new CompassSensorCheckedListener(this, inst));
		
		// Sets the face to angle 0 before any heading arrives.
		sundayView.onAngleChanged(0);
		
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// If either sensor is missing the checkbox is hidden, while useCompassSensor keeps its
		// stored value.
		if (accel == null || magneticField == null) {
			checkBox.setVisibility(View.GONE);
		}
		if (inst.isDarkThemeActive()) {
			checkBox.setTextColor(0xFFFFF5DF);
		}
		hideActionBar();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_sun_compass, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_animation:
			sundayView.cycleMode();
			return true;
		case R.id.menu_help:
			Intent intent = new Intent(this, ActivityHelp.class);
			// The help screen receives showSunCompassHelp as the string "true", not as a boolean.
			intent.putExtra("showSunCompassHelp", "true");
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		
		// pause clock updates
		sundayView.paused = true;
		// Does the same cleanup as the main screen's onPause. The sensor listener is unregistered
		// only when CompassSensor reports available, which matches the registration in onResume.
		ClockDrawer de = sundayView.drawEngine;
		if (de != null) {
			FaceElement[] elements = de.faceElements;
			if (elements != null) {
				for (int i = 0; i < elements.length; i++) {
					elements[i].hidden = false;
				}
			}
			DateTextPainter.drawEnabled = false;
			PrayerTimesOverlay.drawEnabled = false;
		}
		if (compassListener.available) {
			compassListener.sensorManager.unregisterListener(compassListener);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		ClockSettings sts = ClockSettings.getInstance(this);
		ClockTheme.applySystemBarColors(this, sts);
		// resume clock updates
		sundayView.applyResumeState(true);
		// Both sensors are registered at SENSOR_DELAY_NORMAL, and only when available; otherwise
		// the listener stays unregistered.
		if (compassListener.available) {
			compassListener.sensorManager.registerListener(compassListener,
					compassListener.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			compassListener.sensorManager.registerListener(compassListener,
					compassListener.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
}
