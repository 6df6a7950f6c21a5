package app.util2;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Stand-in for Guava's AbstractFuture as the ads SDK names it; handed on to Guava's.
 */
public class FailableFuture<V> extends AbstractFuture<V> {
    // setException, open to the executor wrapper RejectionPropagatingExecutor
    public boolean fail(Throwable throwable) {
        return setException(throwable);
    }
}
