package l1;

import android.database.sqlite.SQLiteProgram;

/**
 * Stand-in for androidx sqlite's SupportSQLiteProgram, over a framework SQLiteProgram (a
 * statement or query). Indices start at 1; bindString takes the value first.
 */
public class SupportSQLiteProgram {
    private final SQLiteProgram program;

    public SupportSQLiteProgram(SQLiteProgram program) {
        this.program = program;
    }

    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    public void bindString(String value, int index) {
        program.bindString(index, value);
    }
}
