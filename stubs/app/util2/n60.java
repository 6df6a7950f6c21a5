package app.util2;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ads SDK's executors: f runs callbacks on the calling thread.
 */
public final class n60 {
    public static final Executor f = MoreExecutors.directExecutor();
}
