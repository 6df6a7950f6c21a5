package app.util2;

import android.content.Context;

/**
 * Stand-in for the ads SDK's show-interstitial callback.
 */
public interface ShowInterstitialCallback {
    void showInterstitial(boolean immersive, Context context, InterstitialState state) throws CannotShowException;
}
