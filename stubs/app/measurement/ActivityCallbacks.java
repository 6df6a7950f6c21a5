package app.measurement;

/**
 * Stand-in for the gms measurement client's activity lifecycle callbacks: the client their tasks
 * belong to.
 */
public final class ActivityCallbacks {
    public final MeasurementClient client;

    public ActivityCallbacks(MeasurementClient client) {
        this.client = client;
    }
}
