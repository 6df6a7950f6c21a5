/*
 * Queued task that reports an activity resume to the measurement service. It sends the
 * elapsed-realtime stamp fixed when the task was created, not when it runs.
 */
package app.measurement;

import android.app.Activity;

import common.Checks;

public final class ActivityResumeTask extends DelayedTask {
    public final Activity activity;
    public final ActivityCallbacks callbacks;

    @Override
    public final void runTask() {
        // Read at run time, so it is the client's current service.
        AppServiceApi appServiceApi = this.callbacks.client.service;
        Checks.notNull(appServiceApi);
        appServiceApi.activityResumed(new wrapping.ViewUtils(this.activity), this.elapsedRealtime);
    }

    public ActivityResumeTask(ActivityCallbacks callbacks, Activity activity) {
        super(callbacks.client, true);
        this.callbacks = callbacks;
        this.activity = activity;
    }
}
