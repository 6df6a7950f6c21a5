package app.db;

/**
 * A SQL string plus the means to bind its arguments to an l1.f_2 program.
 */
public interface SqlQuery {
    void bindTo(l1.f_2 program);

    String getSql();
}
