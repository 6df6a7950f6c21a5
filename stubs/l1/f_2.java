package l1;

import android.database.sqlite.SQLiteProgram;

/**
 * Stand-in for androidx sqlite's SupportSQLiteProgram, over a framework SQLiteProgram (a
 * statement or query). Indices start at 1; bindString takes the value first.
 */
public class f_2 {
    private final SQLiteProgram program;

    public f_2(SQLiteProgram program) {
        this.program = program;
    }

    // bindNull
    public void e(int index) {
        program.bindNull(index);
    }

    // bindBlob
    public void a(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    // bindDouble
    public void b(int index, double value) {
        program.bindDouble(index, value);
    }

    // bindLong
    public void d(int index, long value) {
        program.bindLong(index, value);
    }

    // bindString
    public void f(String value, int index) {
        program.bindString(index, value);
    }
}
