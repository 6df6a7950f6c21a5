package app.util2;

/**
 * Stand-in for the ads SDK's name of Guava's ListenableFuture (the same type as FutureResult).
 */
public interface SignalFuture<V> extends FutureResult<V> {
}
