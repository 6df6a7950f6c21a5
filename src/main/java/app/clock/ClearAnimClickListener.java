/*
 * Handles taps on the clock's animation overlay by switching the clock view back to live time.
 */
package app.clock;

import android.view.View;

import ch.zennelin.sunday.SundayView;

/**
 * Click on the animation overlay (kind 1): the clock leaves its demo animation and shows the
 * current time again, and the overlay fades out.
 */
public final class ClearAnimClickListener implements View.OnClickListener {
    public final SundayView view;
    public final int kind;

    public ClearAnimClickListener(SundayView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 1 reacts; for other kinds the tap is ignored.
        if (kind == 1) {
            view.setMode(AnimationMode.CLOCK);
            if (view.overlayView != null) {
                // The fade leaves the overlay in place at zero alpha; it is not removed from the
                // layout.
                view.overlayView.animate().alpha(0).setDuration(300);
            }
            // Draws at once so the current time appears without waiting for the next frame.
            view.drawFrame();
        }
    }
}
