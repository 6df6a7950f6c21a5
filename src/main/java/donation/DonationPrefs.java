package donation;

import android.content.Context;
import android.content.SharedPreferences;

import billing.Purchase;

import java.util.Map;

/**
 * Class to store (save) donation purchase results.
 */
public final class DonationPrefs {

    public static DonationPrefs instance;
    /**
     * Lazily created singleton. The first caller's context decides which preferences are read.
     */
    public static DonationPrefs getInstance(Context context) {
        if (instance == null)
            instance = new DonationPrefs(context);
        return instance;
    }
    public SharedPreferences prefs;
    public boolean hasDonated;

    /**
     * stores the time of the very first start if it is not stored yet
     * and checks whether a donation was saved before.
     * @param context to access the shared preferences
     */
    public DonationPrefs(Context context) {
        prefs = context.getSharedPreferences("donations", Context.MODE_PRIVATE);
        // The first-start time is written only once, and later constructions keep the stored
        // value.
        if (! prefs.contains("veryForstStart"))
            prefs.edit().putLong("veryForstStart", System.currentTimeMillis()).commit();
        // Any key starting with "s." counts as a donation, matching the signature keys that
        // savePurchase writes.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("s.")) {
                hasDonated = true;
                break;
            }
        }
    }

    /**
     * save purchase data immediately.
     *
     * @param purchase the finished purchase
     */
    public void savePurchase(Purchase purchase) {
        // Stores the signature under "s." plus the SKU, which sets hasDonated on later loads, and
        // the purchase JSON under "j." plus the SKU.
        prefs.edit().putString("s." + purchase.sku, purchase.signature).apply();
        prefs.edit().putString("j." + purchase.sku, purchase.originalJson).commit();
        hasDonated = true;
    }
}
