package app.util2;

import android.content.Context;

/**
 * Stand-in for the ads SDK flag registry as the web view code names it (the role qp plays
 * elsewhere). No config server here: the flags keep their defaults.
 */
public final class AdConfig {
    public static final gp webViewIntFlag = new gp(0);
    public static final jp webViewBoolFlag = new jp(Boolean.FALSE);

    public static void initialize(Context context) {
    }
}
