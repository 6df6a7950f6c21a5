package donation;

import android.view.View;

import ch.zennelin.twinclock.R;

/** {@link View.OnClickListener} of the donate button. Each click calls
 *  {@link DonationActivity#donateGoogleOnClick(View)}, which evaluates the selected
 *  donation amount and starts the purchase flow. If the market is not supported,
 *  an error dialog is shown instead.
 */
public final class DonateClickListener implements View.OnClickListener {

	public final DonationActivity activity;

	public DonateClickListener(DonationActivity activity) {
		this.activity = activity;
	}
	/**
	 * @param v clicked view
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		// An IllegalStateException from the click is shown as the market-not-supported dialog. Any
		// other Throwable is only printed, so nothing thrown by the click escapes this listener.
		try {
			activity.donateGoogleOnClick(v);
		} catch (IllegalStateException e) {
			//show a message that the google android market is not supported
			e.printStackTrace();
			DonationActivity.showErrorDialog(activity, android.R.drawable.ic_dialog_alert,
					R.string.donations__google_android_market_not_supported_title,
					activity.getString(R.string.donations__google_android_market_not_supported));         
		} catch (Throwable t) {
			//catch everything else just to make sure not to generate a 
			//force close and write it to stderr.
			t.printStackTrace();
		}
	}
}
