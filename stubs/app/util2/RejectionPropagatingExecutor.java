package app.util2;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for Guava's rejection-propagating executor: runs tasks on the delegate, and a task the
 * delegate rejects fails the target future.
 */
public final class RejectionPropagatingExecutor implements Executor {
    public final Executor delegate;
    public final FailableFuture target;

    public RejectionPropagatingExecutor(Executor delegate, FailableFuture target) {
        this.delegate = delegate;
        this.target = target;
    }

    @Override
    public void execute(Runnable task) {
        try {
            delegate.execute(task);
        } catch (RejectedExecutionException e) {
            target.fail(e);
        }
    }
}
