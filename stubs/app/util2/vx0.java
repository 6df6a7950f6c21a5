package app.util2;

import android.util.Log;

/**
 * Stand-in for ExoPlayer's Log.
 */
public final class vx0 {
    // w
    public static void c(String tag, String message) {
        Log.w(tag, message);
    }
}
