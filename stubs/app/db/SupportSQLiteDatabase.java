package app.db;

/**
 * Stand-in for androidx sqlite's SupportSQLiteDatabase: only named as the type SupportDatabase
 * hands out.
 */
public interface SupportSQLiteDatabase {
}
