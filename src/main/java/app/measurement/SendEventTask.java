/*
 * Queued task that sends a named, typed value to the service. It wraps the value when run and
 * stamps it with the wall-clock time from construction.
 */
package app.measurement;

import common.Checks;

public final class SendEventTask extends DelayedTask {
    public final MeasurementClient measurementClient;
    public final String name;
    public final String type;
    public final Object value;
    public final boolean enabled;

    @Override
    public final void runTask() {
        AppServiceApi appServiceApi = this.measurementClient.service;
        Checks.notNull(appServiceApi);
        appServiceApi.sendEvent(this.name, this.type, new wrapping.ViewUtils(this.value), this.enabled, this.timestamp);
    }

    public SendEventTask(MeasurementClient measurementClient, String name, String type, Object value) {
        super(measurementClient, true);
        this.measurementClient = measurementClient;
        this.name = name;
        this.type = type;
        this.value = value;
        // This constructor always enables the event, and as the field is final nothing sets it
        // false later.
        this.enabled = true;
    }
}
