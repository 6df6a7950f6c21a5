package app.util2;

import android.os.Build;

/**
 * Stand-in for ExoPlayer's Util.SDK_INT: the device's API level.
 */
public final class Sdk {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
