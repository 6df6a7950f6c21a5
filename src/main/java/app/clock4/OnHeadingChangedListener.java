/*
 * Callback that receives a compass heading in degrees from 0 to 360, as CompassSensor computes it.
 */
package app.clock4;

public interface OnHeadingChangedListener {
    void onHeadingChanged(float heading);
}
