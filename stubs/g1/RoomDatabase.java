package g1;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import l1.SupportSQLiteProgram;

/**
 * Stand-in for Room's RoomDatabase over a framework SQLiteDatabase.
 */
public class RoomDatabase {
    public final SQLiteDatabase database;

    public RoomDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    // There are no coroutine transactions here, so nothing to check.
    public void assertNotSuspendingTransaction() {
    }

    // Runs the SQL with the query's arguments bound.
    public Cursor query(RoomSQLiteQuery query) {
        // Runs on any thread, unlike Room, which rejects main-thread queries unless allowed.
        return database.rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            query.bindTo(new SupportSQLiteProgram(sqliteQuery));
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.sql, null, null);
    }
}
