package app.measurement;

import common.Checks;

/**
 * Sends one named event with the wall-clock time taken when the task was created.
 */
public final class SendEventTask extends DelayedTask {
    public final MeasurementClient measurementClient;
    public final String name;
    public final String type;
    public final Object value;
    public final boolean enabled;

    @Override
    public final void runTask() {
        AppServiceApi appServiceApi = this.measurementClient.service;
        // If this throws, DelayedTask.run reports the error and calls onSkipped.
        Checks.notNull(appServiceApi);
        String str = this.name;
        String str2 = this.type;
        Object obj = this.value;
        appServiceApi.sendEvent(str, str2, new wrapping.ViewUtils(obj), this.enabled, this.timestamp);
    }

    public SendEventTask(MeasurementClient measurementClient, String str, String str2, Object obj) {
        super(measurementClient, true);
        this.measurementClient = measurementClient;
        this.name = str;
        this.type = str2;
        this.value = obj;
        // Always true for tasks built by this constructor.
        this.enabled = true;
    }
}
