/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 snoozes the location
 * reminder by six hours and clears the shared dialog reference. Any other kind reports a user
 * refusal to the target calendar event.
 */
package app.clock;

import android.app.Activity;
import android.content.DialogInterface;

import app.util2.CalendarEvent;
import ch.zennelin.sunday.ActivityMain;
import donation.DonationPrefs;

import java.util.Calendar;

public final class ReminderDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ReminderDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                final Calendar calendar = Calendar.getInstance();
                // For example, a click at 09:00 stores the millisecond time for 15:00 the same
                // day. A click at 22:00 rolls the stored time over into the next day.
                calendar.add(Calendar.HOUR, 6);
                final DonationPrefs donationPrefs = DonationPrefs.getInstance((Activity) target);
                final long timeInMillis = calendar.getTimeInMillis();
                // commit writes synchronously, so the reminder time is on disk before the dialog
                // reference is dropped.
                donationPrefs.prefs.edit().putLong("locationRemindTime", timeInMillis).commit();
                ActivityMain.locationDialog = null;
                return;
            // The target must be a CalendarEvent here; any other object throws ClassCastException.
            default:
                ((CalendarEvent) target).reportError("Operation denied by user.");
        }
    }
}
