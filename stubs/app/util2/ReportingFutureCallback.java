package app.util2;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Stand-in for an ads SDK future callback: passes the outcome to the listener, and a failure also
 * to the reporter when report is set.
 */
public final class ReportingFutureCallback implements FutureCallback {
    public final ErrorReporter reporter;
    public final OutcomeListener listener;
    public final boolean report;

    public ReportingFutureCallback(ErrorReporter reporter, OutcomeListener listener, boolean report) {
        this.reporter = reporter;
        this.listener = listener;
        this.report = report;
    }

    @Override
    public void onSuccess(Object result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable error) {
        if (report) {
            reporter.report(error);
        }
        listener.onFailure(error);
    }
}
