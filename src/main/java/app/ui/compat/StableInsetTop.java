/*
 * Returns the window's stable top inset in pixels, read from WindowInsets.
 */
package app.ui.compat;

import android.view.WindowInsets;

public final class StableInsetTop {
    public static int get(WindowInsets windowInsets) {
        return windowInsets.getStableInsetTop();
    }
}
