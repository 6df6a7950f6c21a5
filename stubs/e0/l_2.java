package e0;

import app.util2.tl1;

/**
 * Stand-in for an ads SDK helper: f gives the kind number a source carries.
 */
public final class l_2 {
    public static int f(tl1 source) {
        return source.a;
    }
}
