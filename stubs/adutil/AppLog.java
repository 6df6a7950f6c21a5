package adutil;

import android.util.Log;

/**
 * Stand-in for the ads SDK logger as the signal code names it.
 */
public final class AppLog {
    public static void log(String message) {
        Log.d("Ads", message);
    }
}
