/*
 * Queued task that reports an activity start to the measurement service. It uses the
 * elapsed-realtime value captured at construction as the event time.
 */
package app.measurement;

import android.app.Activity;

import common.Checks;

public final class ActivityStartTask extends DelayedTask {
    public final Activity activity;
    public final ActivityCallbacks callbacks;

    @Override
    public final void runTask() {
        // Service taken from the client at run time, not at queue time.
        AppServiceApi appServiceApi = this.callbacks.client.service;
        Checks.notNull(appServiceApi);
        appServiceApi.activityStarted(new wrapping.ViewUtils(this.activity), this.elapsedRealtime);
    }

    public ActivityStartTask(ActivityCallbacks callbacks, Activity activity) {
        super(callbacks.client, true);
        this.callbacks = callbacks;
        this.activity = activity;
    }
}
