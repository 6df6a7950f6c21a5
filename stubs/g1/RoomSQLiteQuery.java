package g1;

import l1.SupportSQLiteProgram;

/**
 * Stand-in for Room's RoomSQLiteQuery: a SQL string and its string or null arguments, bound to
 * the query when the database runs it.
 */
public final class RoomSQLiteQuery {
    public final String sql;
    private final String[] args;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        // Always makes a new query, unlike Room, which reuses pooled queries that release returns.
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    // Drops the bound arguments.
    public void release() {
        java.util.Arrays.fill(args, null);
    }

    void bindTo(SupportSQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(args[i], i + 1);
            }
        }
    }
}
