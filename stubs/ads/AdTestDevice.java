package ads;

/** Stand-in for the ads SDK's test-device helper: the ad class names. */
public final class AdTestDevice {
    public static final String adViewClass = "com.google.android.gms.ads.AdView";
    public static final String adLoaderClass = "com.google.android.gms.ads.AdLoader";
    public static final String interstitialClass = "com.google.android.gms.ads.interstitial.InterstitialAd";
    public static final String rewardedClass = "com.google.android.gms.ads.rewarded.RewardedAd";
    public static final String rewardedInterstitialClass = "com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd";
    public static final String appOpenClass = "com.google.android.gms.ads.appopen.AppOpenAd";
}
