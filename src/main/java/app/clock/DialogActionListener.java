/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 clears the shared
 * location dialog reference and opens the manual location screen from the target activity. Any
 * other kind treats the target as a calendar event. It opens the calendar's edit screen, prefilled
 * with the event's title, location, description and any set start and end times.
 */
package app.clock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import adutil.IntentLauncher;
import app.util2.CalendarEvent;
import ch.zennelin.sunday.ActivityLocationManual;
import ch.zennelin.sunday.ActivityMain;
import services.AdService;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The static reference is cleared before navigating, so other code that checks it
                // sees no open dialog.
                ActivityMain.locationDialog = null;
                ((Activity) this.target).startActivity(new Intent((Activity) this.target, ActivityLocationManual.class));
                return;
            // The target must be a CalendarEvent here; any other object throws ClassCastException.
            default: {
                final CalendarEvent event = (CalendarEvent) this.target;
                final Intent intent = new Intent(Intent.ACTION_EDIT)
                        .setData(CalendarContract.Events.CONTENT_URI);
                intent.putExtra("title", event.title);
                intent.putExtra("eventLocation", event.location);
                intent.putExtra("description", event.description);
                final long beginTime = event.beginTime;
                // Minus one marks an unset time, so only values of 0 or more are passed. For
                // example, beginTime -1 leaves the extra out and lets the calendar choose.
                if (beginTime > -1L) {
                    intent.putExtra("beginTime", beginTime);
                }
                final long endTime = event.endTime;
                if (endTime > -1L) {
                    intent.putExtra("endTime", endTime);
                }
                // NEW_TASK is needed because the intent is started from the event's context rather
                // than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final IntentLauncher launcher = AdService.instance.intentLauncher;
                IntentLauncher.launch(event.context, intent);
                return;
            }
        }
    }
}
