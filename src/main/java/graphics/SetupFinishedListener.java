/*
 * Holds the donation activity and reacts only to a failed setup; a successful setup needs nothing
 * here.
 */
package graphics;

import billing.BillingHelper;
import billing.PurchaseResult;

import donation.DonationActivity;

/**
 * Receives the end of the billing setup of the donation screen. A failed setup is only logged: the
 * donate button then finds the helper not set up and shows the "not supported" dialog.
 */
public final class SetupFinishedListener implements BillingHelper.OnSetupFinishedListener {

    public final DonationActivity activity;

    public SetupFinishedListener(DonationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(PurchaseResult result) {
        // The helper may already be null, for example after the screen has released it, so logging
        // is skipped then rather than failing.
        if (!result.isSuccess() && activity.billingHelper != null) {
            // The result's message is appended so the log says why the setup failed.
            activity.billingHelper.logError("Problem setting up in-app billing: " + result.message);
        }
    }
}
