package app.measurement;

import android.util.Log;

import java.time.Clock;

/**
 * Stand-in for the gms measurement client: the service its tasks call, its clock, and whether it
 * is disabled. An error with disable set turns the client off.
 */
public final class MeasurementClient {
    public final Object clock = Clock.systemUTC();
    public volatile boolean disabled;
    public final AppServiceApi service;

    public MeasurementClient(AppServiceApi service) {
        this.service = service;
    }

    public void handleError(Exception error, boolean disable, boolean report) {
        disabled |= disable;
        if (report) {
            Log.w("FA", "Error with data collection. Data lost.", error);
        }
    }
}
