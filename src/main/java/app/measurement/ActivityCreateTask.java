/*
 * Queued task that, when run, reports an activity's creation to the measurement service. It passes
 * a BundleReceiver for the reply and the elapsed-realtime stamp captured when the task was built.
 */
package app.measurement;

import android.app.Activity;

import common.Checks;

public final class ActivityCreateTask extends DelayedTask {
    public final Activity activity;
    public final BundleReceiver receiver;
    public final ActivityCallbacks callbacks;

    @Override
    public final void runTask() {
        // The service is read when the task runs, so one bound after queuing is still used.
        AppServiceApi appServiceApi = this.callbacks.client.service;
        Checks.notNull(appServiceApi);
        appServiceApi.activityCreated(new wrapping.ViewUtils(this.activity), this.receiver, this.elapsedRealtime);
    }

    public ActivityCreateTask(ActivityCallbacks callbacks, Activity activity, BundleReceiver bundleReceiver) {
        super(callbacks.client, true);
        this.callbacks = callbacks;
        this.activity = activity;
        this.receiver = bundleReceiver;
    }
}
