package w2;

import android.util.Log;

import z2.AdUtil;

/**
 * Stand-in for the ads SDK's service holder: its AdUtil and exception reporter.
 */
public final class AdServiceHolder {
    public static final AdServiceHolder instance = new AdServiceHolder();

    public final AdUtil adUtil = new AdUtil();
    public final Reporter exceptionReporter = new Reporter();

    // No crash server here: reports go to the log.
    public static final class Reporter {
        public void reportWarning(String message, Throwable t) {
            Log.w("Ads", message, t);
        }

        public void reportError(String message, Throwable t) {
            Log.e("Ads", message, t);
        }
    }
}
