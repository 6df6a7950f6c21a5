package w2;

import android.util.Log;

import z2.g1_2;

/**
 * Stand-in for the ads SDK's service holder: its AdUtil (c) and exception reporter (g).
 */
public final class p_2 {
    public static final p_2 A = new p_2();

    public final g1_2 c = new g1_2();
    public final Reporter g = new Reporter();

    // No crash server here: reports go to the log.
    public static final class Reporter {
        public void e(String message, Throwable t) {
            Log.w("Ads", message, t);
        }

        public void f(String message, Throwable t) {
            Log.e("Ads", message, t);
        }
    }
}
