/*
 * Dialog button that closes the automatic location screen.
 */
package app.clock;

import android.content.DialogInterface;

import ch.zennelin.sunday.ActivityLocationAuto;

/**
 * Cancel of the providers-off dialog: no updates were requested, so the screen is left.
 */
public final class CancelLocationDialogListener implements DialogInterface.OnClickListener {
    public final ActivityLocationAuto activity;

    public CancelLocationDialogListener(final ActivityLocationAuto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // finish ends the whole activity, not only the dialog.
        activity.finish();
    }
}
