/*
 * Runs once per finished purchase flow and touches only the stored purchases and one view.
 */
package listener;

import android.view.View;

import billing.BillingHelper;
import billing.Purchase;
import billing.PurchaseResult;

import ch.zennelin.twinclock.R;

import donation.DonationActivity;
import donation.DonationPrefs;

/**
 * Purchase-finished listener of the donation screen (kind 4): a completed purchase is recorded in
 * {@link DonationPrefs} and the thank-you text is shown. Failed or cancelled purchases change nothing.
 */
public final class CompositeListener implements BillingHelper.OnPurchaseFinishedListener {
    public final DonationActivity activity;

    public CompositeListener(int kind, DonationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(PurchaseResult result, Purchase purchase) {
        // A purchase is recorded only when the result succeeded and a purchase object arrived; a
        // null purchase with a success result is ignored too.
        if (!result.isSuccess() || purchase == null) return;
        // Saved before the view changes, so the purchase is kept even if the thanks view could not
        // be found.
        DonationPrefs.getInstance(activity).savePurchase(purchase);
        // Nothing here hides the text again; it stays visible for the rest of this screen.
        activity.findViewById(R.id.donations__thanks_text).setVisibility(View.VISIBLE);
    }
}
