package app.util2;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Stand-in for an ads SDK future callback: passes the outcome to the listener, and a failure also
 * to the reporter when report is set.
 */
public final class vo1 implements FutureCallback {
    public final wo1 reporter;
    public final ro1 listener;
    public final boolean report;

    public vo1(wo1 reporter, ro1 listener, boolean report) {
        this.reporter = reporter;
        this.listener = listener;
        this.report = report;
    }

    @Override
    public void onSuccess(Object result) {
        listener.b(result);
    }

    @Override
    public void onFailure(Throwable error) {
        if (report) {
            reporter.a(error);
        }
        listener.a(error);
    }
}
