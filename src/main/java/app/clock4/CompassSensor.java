/*
 * Fuses accelerometer and magnetometer readings into a compass heading in degrees and reports it
 * to a listener. Each event stores a copy of the latest vector for its sensor type; once both are
 * present, a rotation matrix is computed, the azimuth is wrapped into 0 to 360 degrees and passed
 * on, and both vectors are cleared so the next heading needs a fresh pair. The class never
 * registers itself with the SensorManager; callers do that and can check available first.
 */
package app.clock4;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class CompassSensor implements SensorEventListener {
    // this is where the heading sensor is handled. This is a sensor fusion method using acceleration
    // and magnetic fields.
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public boolean available;
    public OnHeadingChangedListener listener;
    public float[] accelerometerValues = null;
    public float[] magnetometerValues = null;

    public CompassSensor(Context context, OnHeadingChangedListener listener) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // False when the device lacks either sensor.
        available = sensorManager != null && accelerometer != null
                && magnetometer != null;
            }

    @Override
    @TargetApi(20)
    public final void onSensorChanged(SensorEvent event) {

        float[] rotationMatrix;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies only x, y and z into a new array, because the framework may reuse the event's
            // array.
            accelerometerValues = new float[3];
            System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetometerValues = new float[3];
            System.arraycopy(event.values, 0, magnetometerValues, 0, 3);
        }
        if ((accelerometerValues != null) && (magnetometerValues != null)) {
            rotationMatrix = new float[9];
            // getRotationMatrix returns false when the vectors cannot give an orientation, for
            // example in free fall; then the stored pair is kept and the next event tries again.
            if (SensorManager.getRotationMatrix(rotationMatrix, null,
                accelerometerValues, magnetometerValues)) {
		    float[] values = new float[3];
                SensorManager.getOrientation(rotationMatrix, values);
                // values[0] is the azimuth in radians between -π and π, so degrees land between
                // -180 and 180 before the wrap; for example -90 becomes 270.
                float azimuth = (float) Math.toDegrees(values[0]);
                if (azimuth < 0)
                    // when the azimuth is negative, we add 360 to still
                    // have 0 towards North
                    azimuth = (float) (azimuth + 360.0);
                listener.onHeadingChanged(azimuth);
                // Clearing both means each heading needs a new reading from each sensor, so
                // updates follow the slower sensor.
                accelerometerValues = null;
                magnetometerValues = null;
            }

        }

    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
