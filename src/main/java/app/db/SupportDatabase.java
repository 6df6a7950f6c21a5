package app.db;

import java.io.Closeable;

import app.db.b_2;

/**
 * Closeable database handle; close() is redeclared without a checked exception.
 */
public interface SupportDatabase extends Closeable {
    b_2 getDao();

    @Override
    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
