package app.util2;

import android.util.Log;

/**
 * Stand-in for ExoPlayer's Log.
 */
public final class MediaLog {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
