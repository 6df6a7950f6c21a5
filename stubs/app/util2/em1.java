package app.util2;

import wrapping.ViewUtils;

/**
 * Stand-in for the ads SDK's wrapper of a mediation interstitial adapter (field a). The ad network
 * hands in the adapter.
 */
public final class em1 {
    public final Adapter a;

    public em1(Adapter a) {
        this.a = a;
    }

    public interface Adapter {
        // setImmersiveMode
        void O0(boolean immersive);

        // showInterstitial
        void K();

        // showInterstitial with a context
        void M1(ViewUtils context);
    }
}
