package app.util2;

import java.util.concurrent.Executor;

/**
 * Stand-in for Guava's DirectExecutor: runs each task at once on the calling thread.
 */
public enum rz1 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
