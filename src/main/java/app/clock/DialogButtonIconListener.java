/*
 * Decorates the three buttons of the location dialog with leading icons once it is shown. The
 * icons are manual for negative, auto for positive and later for neutral. The dialog is read from
 * ActivityMain's static field, so that field must point at the dialog being shown.
 */
package app.clock;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import ch.zennelin.sunday.ActivityMain;
import ch.zennelin.twinclock.R;

public final class DialogButtonIconListener implements DialogInterface.OnShowListener {
    public final Activity activity;

    public DialogButtonIconListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        setButtonDrawable(DialogInterface.BUTTON_NEGATIVE, R.drawable.ic_location_manual);
        setButtonDrawable(DialogInterface.BUTTON_POSITIVE, R.drawable.ic_location_auto);
        setButtonDrawable(DialogInterface.BUTTON_NEUTRAL, R.drawable.ic_location_later);
    }

    @SuppressWarnings("deprecation")
    public void setButtonDrawable(final int button, final int iconId) {
        try {
            final TextView buttonView = ActivityMain.locationDialog.getButton(button);
            final Drawable icon = activity.getResources().getDrawable(iconId);
            // setCompoundDrawables draws nothing without bounds, so the icon is given its
            // intrinsic size first.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            buttonView.setCompoundDrawables(icon, null, null, null);
        } catch (final Throwable unused) {
        }
    }
}
