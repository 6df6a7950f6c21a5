package app.util2;

/**
 * Stand-in for the ads SDK flag registry: the flags the code reads, with their defaults.
 */
public final class qp {
    public static final jp B7 = new jp(Boolean.FALSE);
    public static final jp w2 = new jp("");
    public static final gp v0 = new gp(0);
}
