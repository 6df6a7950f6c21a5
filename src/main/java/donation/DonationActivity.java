package donation;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import ch.zennelin.twinclock.R;

import graphics.SetupFinishedListener;

import base.AppCompatBaseActivity;

import billing.BillingHelper;
import billing.PurchaseResult;

import listener.CompositeListener;

import callback.CompositeCallback;

import app.clock.NoOpClickListener;

/**
 * Lets the user donate a chosen amount through in-app billing.
 */
public class DonationActivity extends AppCompatBaseActivity {

    /**
     * reference to the {@link BillingHelper} connection.
     */
    public BillingHelper billingHelper;

    /**
     * listener handed to the billing helper for the purchase flow.
     */
    public CompositeListener setupCallback = new CompositeListener(4, this);

    /**
     * callback bound to this activity.
     */
    public CompositeCallback purchaseCallback = new CompositeCallback(10, this);

    /**
     * @param bundle null or a {@link Bundle} instance containing the last state
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_donations);

        //show the donation amounts
        findViewById(R.id.rb_donate_group).setVisibility(View.VISIBLE);
        //by default select the third amount
        ((RadioButton)findViewById(R.id.rb_donate_3)).setChecked(true);

        //in case the user already donated something show a thank you message
        if (DonationPrefs.getInstance(this).hasDonated) {
            findViewById(R.id.donations__thanks_text).setVisibility(View.VISIBLE);
        }

        //assign click listener for the donate button
        Button donate = (Button)findViewById(R.id.donations__google_android_market_donate_button);
        donate.setOnClickListener(new DonateClickListener(this));

        // Created here, and onActivityResult returns early while it is still null.
        billingHelper = new BillingHelper(this);
        billingHelper.debugLog = false;

        // Start setup and call the listener when setup is finished.
        billingHelper.startSetup(new SetupFinishedListener(this));
    }

    /**
     *
     * @param v clicked donation button view (see the layout files)
     * @throws IllegalStateException IllegalStateException when android market not supported.
     */
    public void donateGoogleOnClick(View v) {
        // Ignores the click while the helper reports an operation in progress.
        if (billingHelper.asyncInProgress) {
            return;
        }
        // Falls back to the amount-1 SKU if no button is checked. When several are checked, the
        // first one in this order wins.
        String SKU_DONATE = "donate.chf.1";
        if (((RadioButton) findViewById(R.id.rb_donate_1)).isChecked())
            SKU_DONATE = "donate.chf.1";
        else if (((RadioButton) findViewById(R.id.rb_donate_2)).isChecked())
            SKU_DONATE = "donate.chf.2";
        else if (((RadioButton) findViewById(R.id.rb_donate_3)).isChecked())
            SKU_DONATE = "donate.chf.3";
        else if (((RadioButton) findViewById(R.id.rb_donate_5)).isChecked())
            SKU_DONATE = "donate.chf.5";
        else if (((RadioButton) findViewById(R.id.rb_donate_7)).isChecked())
            SKU_DONATE = "donate.chf.7";
        else if (((RadioButton) findViewById(R.id.rb_donate_10)).isChecked())
            SKU_DONATE = "donate.chf.10";
        else if (((RadioButton) findViewById(R.id.rb_donate_20)).isChecked())
            SKU_DONATE = "donate.chf.20";
        else if (((RadioButton) findViewById(R.id.rb_donate_50)).isChecked())
            SKU_DONATE = "donate.chf.50";
        BillingHelper helper = this.billingHelper;
        String sku = SKU_DONATE;
        int requestCode = 0;
        // This same listener receives the early failures below and is handed to the helper for the
        // later result.
        CompositeListener listener = setupCallback;

        // Called outside the try, so anything these throw skips the catches below and reaches the
        // caller. The caller shows an IllegalStateException as the not-supported dialog.
        helper.checkSetupDone("launchPurchaseFlow");
        // After this point every failure path calls flagEndAsync before reporting. On success the
        // flag stays set here.
        helper.flagStartAsync("launchPurchaseFlow");

        try {
            helper.logDebug("Constructing buy intent for " + sku + ", item type: inapp");
            Bundle buyIntentBundle =
                    helper.service.getBuyIntent(3, helper.context.getPackageName(), sku, "inapp", null);
            int response = helper.getResponseCodeFromBundle(buyIntentBundle);
            // A nonzero response ends the flow. The async flag is cleared and the listener gets
            // the failure with no purchase.
            if (response != 0) {
                helper.logError("Unable to buy item, Error response: " + BillingHelper.getResponseDesc(response));
                helper.flagEndAsync();
                PurchaseResult result = new PurchaseResult("Unable to buy item", response);
                if (listener != null) {
                    listener.onPurchaseFinished(result, null);
                }
                return;
            }

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            helper.logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
            // The helper keeps the request code, listener and item type for handling the activity
            // result.
            helper.requestCode = requestCode;
            helper.purchaseListener = listener;
            helper.purchasingItemType = "inapp";
            // The result of this launch arrives through onActivityResult with request code 0.
            this.startIntentSenderForResult(pendingIntent.getIntentSender(),
                    requestCode, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(),
                    Integer.valueOf(0).intValue());
        } catch (IntentSender.SendIntentException e) {
            // Each launch failure clears the async flag and reports its own PurchaseResult code to
            // the listener.
            helper.logError("SendIntentException while launching purchase flow for sku " + sku);
            e.printStackTrace();
            helper.flagEndAsync();

            PurchaseResult result = new PurchaseResult("Failed to send intent.", -1004);
            if (listener != null) {
                listener.onPurchaseFinished(result, null);
            }
        } catch (RemoteException e) {
            helper.logError("RemoteException while launching purchase flow for sku " + sku);
            e.printStackTrace();
            helper.flagEndAsync();

            PurchaseResult result = new PurchaseResult("Remote exception while starting purchase flow", -1001);
            if (listener != null) {
                listener.onPurchaseFinished(result, null);
            }
        }
    }

    /**
     * Passes the result to the billing helper first; results it does not handle go to the super class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that arrive before the helper exists are dropped and are not passed to the super
        // class either.
        if (billingHelper == null) return;

        try {
            // Only results the helper does not handle go to the super class. A Throwable from
            // either call is printed and swallowed.
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            return;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * builds a message error dialog. Errors while showing the dialog are ignored.
     *
     * @param activity the host activity
     * @param iconId  the icon id for dialog
     * @param titleId the title id for dialog
     * @param message the message to display
     */
    public static void showErrorDialog(DonationActivity activity,
                                    int iconId, int titleId, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(iconId);
            builder.setTitle(titleId);
            builder.setMessage(message);
            builder.setCancelable(true);
            // The close button dismisses through NoOpClickListener, and setCancelable also lets
            // the back key dismiss it.
            builder.setNeutralButton(R.string.donations__button_close, new NoOpClickListener());
            builder.show();
        } catch (Throwable t2) {
        }
    }

}
