package app.util2;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/**
 * Stand-in for Guava's DirectExecutor as the ads SDK names it: INSTANCE is Guava's direct executor,
 * which runs each task at once on the calling thread.
 */
public final class rz1 {
    public static final Executor INSTANCE = MoreExecutors.directExecutor();
}
