package app.util2;

import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for Guava's FluentFuture.from; handed on to Guava.
 */
public final class uz1 {
    public static FluentFuture q(ListenableFuture future) {
        return FluentFuture.from(future);
    }
}
