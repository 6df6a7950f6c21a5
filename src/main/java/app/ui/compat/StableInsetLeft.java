/*
 * Returns the window's stable left inset in pixels, read from WindowInsets.
 */
package app.ui.compat;

import android.view.WindowInsets;

public final class StableInsetLeft {
    public static int get(WindowInsets windowInsets) {
        return windowInsets.getStableInsetLeft();
    }
}
