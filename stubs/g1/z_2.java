package g1;

import l1.f_2;

/**
 * Stand-in for Room's RoomSQLiteQuery: a SQL string and its string or null arguments, bound to
 * the query when the database runs it.
 */
public final class z_2 {
    public final String sql;
    private final String[] args;

    private z_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    // acquire
    public static z_2 d(String sql, int argCount) {
        return new z_2(sql, argCount);
    }

    // bindNull
    public void f(int index) {
        args[index - 1] = null;
    }

    // bindString
    public void g(String value, int index) {
        args[index - 1] = value;
    }

    // release: drops the bound arguments
    public void h() {
        java.util.Arrays.fill(args, null);
    }

    void bindTo(f_2 program) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                program.e(i + 1);
            } else {
                program.f(args[i], i + 1);
            }
        }
    }
}
