package z2;

import android.util.Log;

/**
 * Stand-in for the ads SDK logger.
 */
public final class AdsLog {
    public static final String TAG = "Ads";

    public static void debug(String msg, Throwable t) {
        Log.d(TAG, msg, t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
