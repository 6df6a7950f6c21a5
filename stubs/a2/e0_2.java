package a2;

import g1.w_2;

/**
 * Stand-in for WorkManager's WorkTag insertion adapter: only built.
 */
public final class e0_2 {
    public e0_2(w_2 database) {
    }
}
