/*
 * Queued task that delivers a Bundle through setBundle. It uses the wall-clock timestamp from
 * construction rather than elapsed-realtime.
 */
package app.measurement;

import android.os.Bundle;

import common.Checks;

public final class BundleSetTask extends DelayedTask {
    public final Bundle bundle;
    public final MeasurementClient measurementClient;

    @Override
    public final void runTask() {
        // Read when the task runs.
        AppServiceApi appServiceApi = this.measurementClient.service;
        Checks.notNull(appServiceApi);
        appServiceApi.setBundle(this.bundle, this.timestamp);
    }

    public BundleSetTask(MeasurementClient measurementClient, Bundle bundle) {
        super(measurementClient, true);
        this.measurementClient = measurementClient;
        this.bundle = bundle;
    }
}
