package app.util2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for Guava's ListenableFuture under the ads SDK's name.
 */
public interface f02<V> extends ListenableFuture<V> {
}
