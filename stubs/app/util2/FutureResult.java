package app.util2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for the ads SDK's name of Guava's ListenableFuture.
 */
public interface FutureResult<V> extends ListenableFuture<V> {
}
