package billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the app store's in-app billing helper and service, which are not rebuilt. No store is
 * reached and nothing is paid: without a store setup fails ("billing unavailable"), so the purchase flow
 * refuses to start. Only a test's own call sets {@link #paidSku}; the store played here is then present and
 * reports that one SKU as paid when its buy screen returns RESULT_OK.
 */
public class BillingHelper {

    /** Called once setup has finished, successfully or not. */
    public interface OnSetupFinishedListener {
        void onSetupFinished(PurchaseResult result);
    }

    /** Called when a purchase flow has finished. The purchase is null unless it succeeded. */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(PurchaseResult result, Purchase purchase);
    }

    /** Set by tests only. null (default): no store on the device. */
    public static String paidSku;

    public boolean debugLog = true;
    public boolean asyncInProgress;
    public boolean setupDone;
    public String asyncOperation = "";
    public Context context;
    public Service service;
    public int requestCode;
    public String purchasingItemType;
    public OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The store's billing service as seen by the helper. */
    public final class Service {
        /** The SKU whose buy screen was handed out last, until its result arrives. */
        String pendingSku;

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) throws RemoteException {
            Bundle bundle = new Bundle();
            // Any type but "inapp" gets code 3 here, while the store's billing service also
            // accepts "subs" for subscriptions.
            if (apiVersion < 3 || !"inapp".equals(type)) {
                bundle.putInt("RESPONSE_CODE", 3);
                return bundle;
            }
            pendingSku = sku;
            Intent buy = new Intent("billing.BUY").setPackage(packageName).putExtra("sku", sku);
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT",
                    PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }
    }

    public void startSetup(OnSetupFinishedListener listener) {
        if (setupDone) throw new IllegalStateException("Billing helper is already set up.");
        logDebug("Starting in-app billing setup.");
        PurchaseResult result;
        if (paidSku == null) {
            result = new PurchaseResult("Billing service unavailable on device.", 3);
        } else {
            service = new Service();
            setupDone = true;
            result = new PurchaseResult("Setup successful.", 0);
        }
        if (listener != null) listener.onSetupFinished(result);
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): billing helper is not set up.");
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void flagStartAsync(String operation) {
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    public void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    /**
     * A code stored as a Long reads as 0 here, because Bundle.getInt falls back to the default;
     * the store's helper accepts a Long and throws on other types.
     */
    public int getResponseCodeFromBundle(Bundle bundle) {
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String getResponseDesc(int code) {
        String[] names = {"OK", "User canceled", "Service unavailable", "Billing unavailable",
                "Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned"};
        // Helper codes such as -1005 give "-1005:Unknown" here, while the store's helper has its
        // own messages for them.
        return code + ":" + (code >= 0 && code < names.length ? names[code] : "Unknown");
    }

    /**
     * Takes the result of the buy screen started with {@link #requestCode}; other results are not
     * handled. The store reports a purchase only for {@link #paidSku} and RESULT_OK.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || service == null || service.pendingSku == null) return false;
        String sku = service.pendingSku;
        service.pendingSku = null;
        flagEndAsync();
        PurchaseResult result;
        Purchase purchase = null;
        // The data intent is ignored here, whereas the store's helper reads the purchase JSON and
        // signature from its extras and verifies the signature before it reports success.
        if (resultCode == Activity.RESULT_OK && sku.equals(paidSku)) {
            purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":0}", "");
            result = new PurchaseResult("Success", 0);
        } else if (resultCode == Activity.RESULT_OK) {
            result = new PurchaseResult("Item unavailable", 4);
        } else {
            result = new PurchaseResult("User canceled.", -1005);
        }
        logDebug("Purchase result for " + sku + ": " + result.message);
        if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, purchase);
        return true;
    }

    public void logDebug(String msg) {
        if (debugLog) Log.d("BillingHelper", msg);
    }

    public void logError(String msg) {
        Log.e("BillingHelper", "In-app billing error: " + msg);
    }
}
