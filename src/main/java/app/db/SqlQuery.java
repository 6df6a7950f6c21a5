package app.db;

/**
 * A SQL string plus the means to bind its arguments to an l1.SupportSQLiteProgram program.
 */
public interface SqlQuery {
    void bindTo(l1.SupportSQLiteProgram program);

    String getSql();
}
