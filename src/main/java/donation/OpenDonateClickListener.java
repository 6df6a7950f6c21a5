package donation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ch.zennelin.sunday.ActivityDonate;

/**
 * Implements the {@link DialogInterface.OnClickListener} in order to open the donate activity
 * and dismiss the dialog.
 */
public final class OpenDonateClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public OpenDonateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens ActivityDonate before dismissing the dialog, whichever dialog button was pressed.
        Intent intent = new Intent(context, ActivityDonate.class);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
