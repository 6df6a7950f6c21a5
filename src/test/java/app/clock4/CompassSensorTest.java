/*
 * Tests CompassSensor. It reports itself available only when the device has both an accelerometer
 * and a magnetometer. Once readings from both have arrived, it turns them into a heading in
 * degrees that is passed to its callback.
 */
package app.clock4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassSensorTest {

    @Test
    public void turnsAccelerometerAndMagnetometerEventsIntoAHeading() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // No sensors have been added to the shadow manager yet, so the compass is unavailable.
        assertFalse(new CompassSensor(context, h -> { }).available);

        ShadowSensorManager shadow = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadow.addSensor(accelerometer);
        shadow.addSensor(magnetometer);
        List<Float> headings = new ArrayList<>();
        CompassSensor compass = new CompassSensor(context, headings::add);
        assertTrue(compass.available);
        // Registering once, for the accelerometer, is enough here, because the shadow's send also
        // delivers the magnetometer events to this same listener.
        manager.registerListener(compass, accelerometer, SensorManager.SENSOR_DELAY_UI);

        // Lying flat, top edge to the east: magnetic north lies along the device's -x axis.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0, 0, 9.81f}).build());
        // Gravity alone gives no heading, because no magnetometer reading has arrived yet.
        assertTrue(headings.isEmpty());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[] {-30, 0, -40}).build());
        assertEquals(1, headings.size());
        // The field (-30, 0, -40) points its horizontal part along -x. Its negative z part is only
        // the downward dip, so the top edge faces 90 degrees.
        assertEquals(90f, headings.get(0), 0.5f);

        // Top edge to the west: a negative azimuth comes out as 270.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0, 0, 9.81f}).build());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[] {30, 0, -40}).build());
        // The field now points along +x, which gives an azimuth of -90. Adding 360 gives 270,
        // keeping headings within the 0 to 360 range.
        assertEquals(270f, headings.get(1), 0.5f);
    }
}
