package app.util2;

import android.content.Context;

/**
 * Stand-in for the ads SDK's show-interstitial callback.
 */
public interface h42 {
    void i(boolean immersive, Context context, qm0 state) throws gr0;
}
