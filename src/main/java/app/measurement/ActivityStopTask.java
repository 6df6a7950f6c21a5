/*
 * Queued task that reports an activity stop to the measurement service. It sends the
 * elapsed-realtime stamp from when the task was built.
 */
package app.measurement;

import android.app.Activity;

import common.Checks;

public final class ActivityStopTask extends DelayedTask {
    public final Activity activity;
    public final ActivityCallbacks callbacks;

    @Override
    public final void runTask() {
        // The client's service as it stands when the task runs.
        AppServiceApi appServiceApi = this.callbacks.client.service;
        Checks.notNull(appServiceApi);
        appServiceApi.activityStopped(new wrapping.ViewUtils(this.activity), this.elapsedRealtime);
    }

    public ActivityStopTask(ActivityCallbacks callbacks, Activity activity) {
        super(callbacks.client, true);
        this.callbacks = callbacks;
        this.activity = activity;
    }
}
