package e0;

import app.util2.KindSource;

/**
 * Stand-in for an ads SDK helper: kindOf gives the kind number a source carries.
 */
public final class KindReader {
    public static int kindOf(KindSource source) {
        return source.kind;
    }
}
