/*
 * On a dialog click, clears the shared location dialog reference and starts automatic location
 * setup from the given activity with argument 0.
 */
package app.clock;

import android.app.Activity;
import android.content.DialogInterface;

import ch.zennelin.sunday.ActivityLocationAuto;
import ch.zennelin.sunday.ActivityMain;

public final class LocationAutoDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public LocationAutoDialogListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ActivityMain.locationDialog = null;
        ActivityLocationAuto.startLocationSetup(activity, 0);
    }
}
