package app.util2;

/**
 * Stand-in for an ads SDK state type passed to ShowInterstitialCallback.showInterstitial (type
 * only).
 */
public interface InterstitialState {
}
