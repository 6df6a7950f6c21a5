package x2;

import java.util.HashMap;
import java.util.Map;

import app.util2.jp;

/**
 * Stand-in for the ads SDK client singleton that holds the flag values (d.c.a(flag)).
 */
public final class q_2 {
    public static final q_2 d = new q_2();

    public final Flags c = new Flags();

    public static final class Flags {
        // Values received from the remote config; no server here, so only what is put in.
        public final Map<jp, Object> values = new HashMap<>();

        public Object a(jp flag) {
            synchronized (values) {
                return values.containsKey(flag) ? values.get(flag) : flag.defaultValue;
            }
        }
    }
}
