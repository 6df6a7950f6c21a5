package ads;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/** Stand-in for the ads SDK's test-device helper: the hashed device id and the ad class names. */
public final class AdTestDevice {
    public static final String adViewClass = "com.google.android.gms.ads.AdView";
    public static final String adLoaderClass = "com.google.android.gms.ads.AdLoader";
    public static final String interstitialClass = "com.google.android.gms.ads.interstitial.InterstitialAd";
    public static final String rewardedClass = "com.google.android.gms.ads.rewarded.RewardedAd";
    public static final String rewardedInterstitialClass = "com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd";
    public static final String appOpenClass = "com.google.android.gms.ads.appopen.AppOpenAd";

    /** The MD5 of the device id as 32 upper-case hex digits. */
    public static String hashedDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) id = "emulator";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(id.getBytes());
            return String.format(Locale.US, "%032X", new BigInteger(1, md5));
        } catch (Exception e) {
            return null;
        }
    }
}
