package app.util2;

import android.content.Context;

/**
 * Stand-in for the ads SDK flag registry as the web view code names it (the role AdFlags plays
 * elsewhere). No config server here: the flags keep their defaults.
 */
public final class AdConfig {
    public static final IntConfigFlag webViewIntFlag = new IntConfigFlag(0);
    public static final ConfigFlag webViewBoolFlag = new ConfigFlag(Boolean.FALSE);

    public static void initialize(Context context) {
    }
}
