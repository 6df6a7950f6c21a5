/*
 * Clears the static ActivityMain.locationDialog when the location-needed dialog is cancelled. The
 * constructor takes the activity but keeps nothing.
 */
package app.clock;

import android.app.Activity;
import android.content.DialogInterface;

import ch.zennelin.sunday.ActivityMain;

/**
 * Cancel (back or outside tap) of the location-needed dialog: clears the shared dialog reference,
 * as its three buttons do, so a later showLocationDialog can open it again.
 */
public final class LocationDialogCancelListener implements DialogInterface.OnCancelListener {
    public LocationDialogCancelListener(final Activity activity) {
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        ActivityMain.locationDialog = null;
    }
}
