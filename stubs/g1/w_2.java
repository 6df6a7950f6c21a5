package g1;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import l1.f_2;

/**
 * Stand-in for Room's RoomDatabase over a framework SQLiteDatabase.
 */
public class w_2 {
    public final SQLiteDatabase database;

    public w_2(SQLiteDatabase database) {
        this.database = database;
    }

    // assertNotSuspendingTransaction: there are no coroutine transactions here, so nothing to check
    public void b() {
    }

    // query: runs the SQL with the query's arguments bound
    public Cursor g(z_2 query) {
        return database.rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            query.bindTo(new f_2(sqliteQuery));
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.sql, null, null);
    }
}
