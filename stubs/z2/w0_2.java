package z2;

import android.util.Log;

/**
 * Stand-in for the ads SDK logger.
 */
public final class w0_2 {
    public static final String TAG = "Ads";

    public static void b(String msg, Throwable t) {
        Log.d(TAG, msg, t);
    }

    public static void h(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
