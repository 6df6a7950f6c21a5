package app.util2;

import wrapping.ViewUtils;

/**
 * Stand-in for the ads SDK's wrapper of a mediation interstitial adapter. The ad network
 * hands in the adapter.
 */
public final class InterstitialAdapterWrapper {
    public final Adapter adapter;

    public InterstitialAdapterWrapper(Adapter adapter) {
        this.adapter = adapter;
    }

    public interface Adapter {
        void setImmersiveMode(boolean immersive);

        void showInterstitial();

        void showInterstitial(ViewUtils context);
    }
}
