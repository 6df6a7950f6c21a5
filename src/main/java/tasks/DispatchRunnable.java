/*
 * Keeps a kind code and the engine, and run calls the engine's method for that kind.
 */
package tasks;

import app.clock.ClockWallpaperEngine;

/**
 * Runnable posted by the wallpaper engine; kind 1 draws the next frame.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final ClockWallpaperEngine target;

    public DispatchRunnable(int kind, ClockWallpaperEngine target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kinds other than 1 do nothing.
        switch (kind) {
            case 1:
                target.drawFrame();
                return;
        }
    }
}
