/*
 * Holds no state; the constructor ignores the SundayView it receives.
 */
package app.clock;

import ch.zennelin.sunday.SundayView;

/**
 * Companion object each SundayView creates for itself (its modeWatcher).
 */
public final class ViewHelper {
    public ViewHelper(SundayView view) {
    }
}
