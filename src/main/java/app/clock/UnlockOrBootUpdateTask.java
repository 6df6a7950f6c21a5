/*
 * Refreshes every Sunday widget in the background after a screen unlock or a boot, then ends the
 * broadcast. The receiver hands over its PendingResult, the intent and a context. doInBackground
 * checks the action and a five-second throttle kept in WidgetUpdateReceiver.lastUpdateTime,
 * reloads the settings and redraws the widgets. onPostExecute then finishes the pending result on
 * the main thread. The throttle field is static, so every task, and any other code that writes it,
 * shares one timestamp.
 */
package app.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.clock4.ClockSettings;
import ch.zennelin.sunday.SundayWidget1;
import ch.zennelin.sunday.WidgetUpdateReceiver;

public final class UnlockOrBootUpdateTask extends AsyncTask<String, String, String> {
    public final Intent intent;
    /**
     * Handed over by the receiver so the broadcast stays open while this task runs; it must be
     * finished exactly once, and onPostExecute does that.
     */
    public final BroadcastReceiver.PendingResult pendingResult;
    public final Context appContext;

    public UnlockOrBootUpdateTask(BroadcastReceiver.PendingResult pendingResult, Intent intent, Context context) {
        this.pendingResult = pendingResult;
        this.intent = intent;
        // Keeps only the application context, not the receiver's context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final String doInBackground(String... params) {
        // Only screen unlock and boot trigger a refresh. Other actions just finish the broadcast.
        if (this.intent.getAction().equals(Intent.ACTION_USER_PRESENT) ||
                this.intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            long timeNow = System.currentTimeMillis();
            // A lastUpdateTime of 0 means no update has happened yet. Otherwise updates closer
            // than 5 s apart are skipped, and the static field is shared by every task.
            if ((WidgetUpdateReceiver.lastUpdateTime == 0) ||
                    (timeNow - WidgetUpdateReceiver.lastUpdateTime > 5 * 1000)) {
                Context localContext = appContext;
                ClockSettings cs = ClockSettings.sharedInstance;
                // Preferences are reloaded only if the settings singleton already exists.
                if (cs != null) {
                    cs.initPrefs(localContext);
                }
                SundayWidget1 widgetProvider = new SundayWidget1();
                widgetProvider.updateAllWidgets(localContext);
                // The timestamp is stored only after updateAllWidgets returns, so an update that
                // throws leaves the throttle open for the next broadcast.
                WidgetUpdateReceiver.lastUpdateTime = timeNow;
            }
        }
        return "";
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        // Must always run, so the asynchronous broadcast ends even when no update was done.
        this.pendingResult.finish();
    }
}
