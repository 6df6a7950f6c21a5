/*
 * Only built: the database argument is ignored.
 */
package a2;

import g1.RoomDatabase;

/**
 * Stand-in for WorkManager's WorkTag insertion adapter: only built.
 */
public final class WorkTagInsertionAdapter {
    public WorkTagInsertionAdapter(RoomDatabase database) {
    }
}
