/*
 * Robolectric tests for the donation screen, which the main and preferences screens open from a
 * menu item. start() checks that the started intent targets ActivityDonate and then builds that
 * screen, and fromMainMenu() adds the menu click in front of it. Two statics hold state across
 * screens: BillingHelper.paidSku and the cached DonationPrefs.instance. They are cleared around
 * every test, and a test that changes the stored preferences clears the cached instance again so
 * that the new value is read. With paidSku set, the buy button starts an intent-sender request,
 * and an OK result records the donation.
 */
package donation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import billing.BillingHelper;
import ch.zennelin.sunday.ActivityDonate;
import ch.zennelin.sunday.ActivityMain;
import ch.zennelin.sunday.ActivityPreferencesApp;
import ch.zennelin.twinclock.R;

@RunWith(RobolectricTestRunner.class)
public class DonationActivityTest {

    /**
     * Runs both before and after each test, so a paid sku or a cached prefs instance left by one
     * test cannot reach the next, whatever order the runner uses.
     */
    @Before
    @After
    public void reset() {
        BillingHelper.paidSku = null;
        // With the cached instance gone, the next getInstance builds it afresh instead of reusing
        // one from an earlier screen.
        DonationPrefs.instance = null;
    }

    private static ActivityDonate start(Intent intent) {
        // Fails here if the menu item started some other screen, before Robolectric would build
        // the wrong activity.
        assertEquals(ActivityDonate.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so views and title are
        // ready to inspect.
        return Robolectric.buildActivity(ActivityDonate.class, intent).setup().get();
    }

    /** Opens the donation screen the way the app does: through the main screen's menu item. */
    private static ActivityDonate fromMainMenu(ActivityMain main, int item) {
        // The shadow click runs the activity's own menu handler; getNextStartedActivity then takes
        // the intent that the handler started.
        shadowOf(main).clickMenuItem(item);
        return start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void screenOpensFromMenusAndThanksOnlyAfterADonation() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Default state on first open: the choice group is shown, the 3 option is preselected and
        // the thanks text is hidden.
        ActivityDonate activity = fromMainMenu(main, R.id.menu_donate);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rb_donate_group).getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_donate_3)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.donations__thanks_text).getVisibility());
        assertEquals(context.getString(R.string.donations__google_android_market_donate_button),
                activity.getTitle().toString());
        // The remove-ads item opens the same screen, but under the remove-ads title.
        assertEquals(context.getString(R.string.remove_ads),
                fromMainMenu(main, R.id.menu_remove_ads).getTitle().toString());

        // A stored entry under the "s." plus sku key counts as a donation; commit() writes at
        // once, so the screen opened next can read it.
        context.getSharedPreferences("donations", Context.MODE_PRIVATE).edit()
                .putString("s.donate.chf.2", "sig").commit();
        // Without this, the instance cached when the screen first opened would still report no
        // donation, and the thanks text would stay hidden.
        DonationPrefs.instance = null;
        ActivityPreferencesApp prefs = Robolectric.buildActivity(ActivityPreferencesApp.class).setup().get();
        shadowOf(prefs).clickMenuItem(R.id.menu_donate);
        activity = start(shadowOf(prefs).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donations__thanks_text).getVisibility());
    }

    @Test
    public void donateWithoutStoreShowsNotSupportedAndStaysUnpaid() {
        // Opened directly, with paidSku left null by reset(), so the click ends in the
        // not-supported dialog and no purchase is made.
        ActivityDonate activity = start(new Intent(RuntimeEnvironment.getApplication(), ActivityDonate.class));
        activity.findViewById(R.id.donations__google_android_market_donate_button).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.donations__google_android_market_not_supported_title),
                shadowOf(dialog).getTitle().toString());
        assertFalse(DonationPrefs.getInstance(activity).hasDonated);
    }

    @Test
    public void purchaseSetByTestIsRecordedAndHidesRemoveAds() {
        // Must be set before the screens are built; this is what lets the clicks below start the
        // buy flow.
        BillingHelper.paidSku = "donate.chf.5";
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ActivityDonate activity = fromMainMenu(main, R.id.menu_donate);
        View donate = activity.findViewById(R.id.donations__google_android_market_donate_button);
        ((RadioButton) activity.findViewById(R.id.rb_donate_5)).setChecked(true);

        // A cancelled buy screen records nothing and lets the button start the flow again.
        donate.performClick();
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(DonationPrefs.getInstance(activity).hasDonated);

        donate.performClick();
        // The second click still launches a request, which shows that the cancelled result let the
        // flow start again.
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent());
        assertTrue(DonationPrefs.getInstance(activity).hasDonated);
        // The sku "donate.chf.5" is stored under the key "s.donate.chf.5", the same form the first
        // test writes by hand.
        assertTrue(activity.getSharedPreferences("donations", Context.MODE_PRIVATE).contains("s.donate.chf.5"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donations__thanks_text).getVisibility());

        // A fresh menu filled by main's own onCreateOptionsMenu; with the donation now recorded,
        // the remove-ads item comes out hidden.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_remove_ads).isVisible());
    }
}
