/*
 * Draws the clock whenever its surface is created or changes size.
 */
package app.clock;

import android.view.SurfaceHolder;

import ch.zennelin.sunday.SundayView;

/**
 * Draws the clock as soon as its surface exists or changes size; the first drawn frame starts the
 * view's redraw loop.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final SundayView view;

    public SurfaceCallback(SundayView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Drawing again on a resize makes the frame match the new size.
        view.drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface no canvas is locked, so no further frame is scheduled.
    }
}
