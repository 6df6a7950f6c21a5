package tasks;

import app.clock.ClockWallpaperEngine;

/**
 * Runnable posted by the wallpaper engine; kind 1 draws the next frame.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ClockWallpaperEngine) target).drawFrame();
                return;
        }
    }
}
