package app.util2;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Stand-in for Guava's Futures under the ads SDK's names; handed on to Guava.
 */
public final class FutureUtils {
    public static SignalFuture immediateFuture(Object value) {
        return new Wrapped(Futures.immediateFuture(value));
    }

    public static FutureResult transformAsync(FutureResult input, SignalTransformer function, Executor executor) {
        return new Wrapped(Futures.transformAsync(input, function::apply, executor));
    }

    public static final class Wrapped extends ForwardingListenableFuture.SimpleForwardingListenableFuture implements SignalFuture {
        public Wrapped(ListenableFuture delegate) {
            super(delegate);
        }
    }
}
