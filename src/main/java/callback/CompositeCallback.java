/*
 * Holds no state; the constructor ignores both its kind and its activity.
 */
package callback;

import donation.DonationActivity;

/**
 * Callback bound to the donation screen (kind 10). DonationActivity keeps one in purchaseCallback;
 * nothing hands it on.
 */
public final class CompositeCallback {
    public CompositeCallback(int kind, DonationActivity activity) {
    }
}
