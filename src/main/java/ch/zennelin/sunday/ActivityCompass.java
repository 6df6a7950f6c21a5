/*
 * Shows a compass view fed by accelerometer and magnetometer readings, with an optional reference
 * city picked from the city database. The view is added to the layout at runtime. The checkbox and
 * city field are filled from the shared settings and handed to listener objects that receive this
 * activity. Sensor listening is tied to the visible lifetime: it is registered in onResume and
 * removed in onPause.
 */
package ch.zennelin.sunday;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.clock.CompassCityFocusListener;
import app.clock.CompassCitySelectListener;
import app.clock.CompassRefLocationListener;
import app.clock.CompassView;

import ch.zennelin.twinclock.R;

import compat.CompassHeadingListener;

import base.BaseActivity;

import app.clock4.CityDatabase;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.CompassSensor;

public class ActivityCompass extends BaseActivity
{
    public static final int DEFAULT_MODE = 0;
    public CheckBox showRefLocation;
    public AutoCompleteTextView cityInput;
    public CompassSensor sensors;
    public CompassView compassView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_compass);
        setContentView(R.layout.activity_compass);
        applyTheme(this);
        
        LinearLayout frame = (LinearLayout) findViewById(R.id.compass_frame);
        compassView = new CompassView(getApplicationContext());
        frame.addView(compassView);
        
        // Without the needed sensors the activity finishes, but finish() does not return, so the
        // rest of onCreate still runs and wires up the views.
        sensors = new CompassSensor(this, new CompassHeadingListener(2, this));
        if (!sensors.available)
        {
            System.err.println("Stopping CompassActivityPolygon (no sensors)");
            finish();
        }
        
        ClockSettings settings = ClockSettings.getInstance(this);
        showRefLocation = (CheckBox) findViewById(R.id.cb_show_ref_location);
        showRefLocation.setChecked(settings.showCompassRefLocation);
        showRefLocation.setOnCheckedChangeListener(new CompassRefLocationListener(this));
        
        CityDatabase cityDB = CityDatabase.getInstance(this);
        String[] cities = cityDB.getCityNames("");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, cities);
        cityInput = (AutoCompleteTextView) findViewById(R.id.cityAutoCompleteTextView);
        cityInput.setAdapter(adapter);
        // The city field starts enabled only when the reference-location checkbox is checked.
        cityInput.setEnabled(showRefLocation.isChecked());
        cityInput.setText(settings.compassRefCityName);
        cityInput.setOnItemClickListener(new CompassCitySelectListener(this));
        cityInput.setOnFocusChangeListener(new CompassCityFocusListener(this));
        // Initial focus goes to the checkbox rather than the city field.
        showRefLocation.requestFocus();
        
        applyWindowInsets();
    }

    @Override
    public final void onResume()
    {
	    super.onResume();
	    ClockTheme.applySystemBarColors(this, ClockSettings.getInstance(this));
	    // Both sensors report to the same CompassSensor object at the normal rate. Registering
	    // here and making the single unregister call in onPause keep them from running while the
	    // screen is hidden.
	    if (sensors.available)
	    {
	        sensors.sensorManager.registerListener(sensors, sensors.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	        sensors.sensorManager.registerListener(sensors, sensors.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
	    }
    }
	
    @Override
    public final void onPause()
    {
        super.onPause();
        if (sensors.available)
	        sensors.sensorManager.unregisterListener(sensors);
    }
}
