/*
 * Each run starts one grow animation and schedules its own hide on the activity's handler, so two
 * runs inside SHOW_TIME each queue a separate hide.
 */
package gallery;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import ch.zennelin.sunday.ActivityMainFullscreen;

/**
 * Posted by the fullscreen clock on a touch (kind 1): the close button grows in, and after a few
 * seconds shrinks away again, ready for the next touch.
 */
public final class ShowCloseButtonRunnable implements Runnable {
    /**
     * In milliseconds, counted from the start of the grow animation, so the button stays at full
     * size for about 2.7 s.
     */
    public static final long SHOW_TIME = 3000;
    public final ActivityMainFullscreen activity;

    public ShowCloseButtonRunnable(int kind, ActivityMainFullscreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The pivot at 0.5 of the view's own size makes the button grow out from its centre, not
        // from a corner.
        Animation show = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        show.setDuration(300);
        // The overshoot takes the button briefly past full size before it settles at scale 1.
        show.setInterpolator(new OvershootInterpolator());
        activity.closeButton.startAnimation(show);
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation hide = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                hide.setDuration(300);
                // Without fillAfter the button would snap back to full size once the shrink ends
                // and stay visible.
                hide.setFillAfter(true);
                activity.closeButton.startAnimation(hide);
                // Cleared only after the hide starts, so touches during the shown period find the
                // flag still set.
                activity.touchHandled = false;
            }
        }, SHOW_TIME);
    }
}
