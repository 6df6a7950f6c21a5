package app.util2;

/**
 * Stand-in for the ads SDK's name of Guava's ListenableFuture (the same type as f02).
 */
public interface FutureResult<V> extends f02<V> {
}
