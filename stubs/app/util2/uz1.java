package app.util2;

import com.google.common.util.concurrent.FluentFuture;

/**
 * Stand-in for Guava's FluentFuture.from; handed on to Guava.
 */
public final class uz1 {
    public static FluentFuture q(f02 future) {
        return FluentFuture.from(future);
    }
}
