/*
 * Queued task that reports an activity's saved state to the measurement service. It stamps the
 * report with elapsed-realtime from construction.
 */
package app.measurement;

import android.app.Activity;

import common.Checks;

public final class ActivitySaveTask extends DelayedTask {
    public final Activity activity;
    public final ActivityCallbacks callbacks;

    @Override
    public final void runTask() {
        // Taken from the client when the task runs, not when built.
        AppServiceApi appServiceApi = this.callbacks.client.service;
        Checks.notNull(appServiceApi);
        appServiceApi.activitySaved(new wrapping.ViewUtils(this.activity), this.elapsedRealtime);
    }

    public ActivitySaveTask(ActivityCallbacks callbacks, Activity activity) {
        super(callbacks.client, true);
        this.callbacks = callbacks;
        this.activity = activity;
    }
}
