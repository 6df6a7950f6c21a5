/*
 * Forwards each heading from the sensor callback into the compass view and asks that view to
 * redraw.
 */
package compat;

import ch.zennelin.sunday.ActivityCompass;

import app.clock4.OnHeadingChangedListener;

/**
 * Heading listener of the compass screen (kind 2): the rose turns towards each new heading.
 */
public final class CompassHeadingListener implements OnHeadingChangedListener {
    public final ActivityCompass activity;

    public CompassHeadingListener(int kind, ActivityCompass activity) {
        this.activity = activity;
    }

    @Override
    public void onHeadingChanged(float heading) {
        // Only the target is written here; how the rose moves towards it is up to the view's own
        // drawing.
        activity.compassView.targetHeading = heading;
        // Without invalidate the new target would wait for some unrelated redraw before showing.
        activity.compassView.invalidate();
    }
}
