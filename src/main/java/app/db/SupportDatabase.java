/*
 * Closeable database handle exposing its SupportSQLiteDatabase, its name and a write-ahead-logging
 * switch.
 */
package app.db;

import java.io.Closeable;

import app.db.SupportSQLiteDatabase;

public interface SupportDatabase extends Closeable {
    SupportSQLiteDatabase getDao();

    @Override
    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
