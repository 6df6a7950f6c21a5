/*
 * Passes compass headings to the sun clock face while the sensor is switched on, turning the face
 * opposite to the heading. The last heading passed on is kept in the activity's lastAzimuth, which
 * CompassSensorCheckedListener resets when the sensor is switched off.
 */
package androidx.appcompat.widget;

import ch.zennelin.sunday.ActivitySunCompass;

import app.clock4.OnHeadingChangedListener;

/**
 * The app's own heading listener of the sun compass: while the compass sensor is in use, the face
 * is turned against the phone's heading so that it points at the real directions. Headings that
 * differ by less than a degree from the last one passed on are skipped.
 */
public final class SunCompassHeadingListener implements OnHeadingChangedListener {
    public final ActivitySunCompass activity;

    public SunCompassHeadingListener(ActivitySunCompass activity) {
        this.activity = activity;
    }

    @Override
    public void onHeadingChanged(float heading) {
        if (!activity.useCompassSensor) {
            return;
        }
        // With lastAzimuth 10, a reading of 10.5 is dropped, and 11 is passed on as the face angle
        // (360-11)%360 = 349. A heading of 0 gives 0 after the modulo.
        if (Math.abs(heading - activity.lastAzimuth) >= 1) {
            activity.lastAzimuth = heading;
            activity.sundayView.onAngleChanged((360 - heading) % 360);
        }
    }
}
