/*
 * Queued task that reports an activity pause to the measurement service. It wraps the activity at
 * run time and sends the elapsed-realtime stamp taken at construction.
 */
package app.measurement;

import android.app.Activity;

import common.Checks;

public final class ActivityPauseTask extends DelayedTask {
    public final Activity activity;
    public final ActivityCallbacks callbacks;

    @Override
    public final void runTask() {
        // Looked up at run time rather than when the task was queued.
        AppServiceApi appServiceApi = this.callbacks.client.service;
        Checks.notNull(appServiceApi);
        appServiceApi.activityPaused(new wrapping.ViewUtils(this.activity), this.elapsedRealtime);
    }

    public ActivityPauseTask(ActivityCallbacks callbacks, Activity activity) {
        super(callbacks.client, true);
        this.callbacks = callbacks;
        this.activity = activity;
    }
}
