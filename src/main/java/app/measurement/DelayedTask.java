/*
 * Base for work queued against a MeasurementClient. The constructor stamps both wall-clock and
 * elapsed-realtime time at creation. run later skips the work if the client is disabled, and
 * reports any exception from runTask to the client.
 */
package app.measurement;

import android.os.SystemClock;

public abstract class DelayedTask implements Runnable {
    public final MeasurementClient client;
    public final long timestamp;
    public final long elapsedRealtime;
    public final boolean reportErrors;

    public DelayedTask(MeasurementClient measurementClient, boolean reportErrors) {
        this.client = measurementClient;
        // Dereferences the clock, so a missing clock fails here with NullPointerException.
        measurementClient.clock.getClass();
        this.timestamp = System.currentTimeMillis();
        measurementClient.clock.getClass();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void runTask();

    public void onSkipped() {
    }

    @Override
    public final void run() {
        // The disabled flag is checked at run time, so a task queued before disabling is still
        // skipped.
        if (this.client.disabled) {
            onSkipped();
            return;
        }
        try {
            runTask();
        } catch (Exception e) {
            // After the error is reported, onSkipped runs just as for a disabled client.
            this.client.handleError(e, false, this.reportErrors);
            onSkipped();
        }
    }
}
