/*
 * Close button that finishes the fullscreen clock activity, which returns to the screen that
 * started it.
 */
package app.clock;

import android.view.View;

import ch.zennelin.sunday.ActivityMainFullscreen;

/**
 * Close button of the fullscreen clock: leaves it for the screen below.
 */
public final class CloseFullscreenClickListener implements View.OnClickListener {
    public final ActivityMainFullscreen activity;

    public CloseFullscreenClickListener(ActivityMainFullscreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
