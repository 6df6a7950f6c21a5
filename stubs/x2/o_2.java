package x2;

import app.util2.a60;

/**
 * Stand-in for the ads SDK client holder (f.a: the client utilities).
 */
public final class o_2 {
    public static final o_2 f = new o_2();

    public final a60 a = new a60();
}
