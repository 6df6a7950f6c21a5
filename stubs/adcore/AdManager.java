package adcore;

import app.util2.jp;

/**
 * Stand-in for the ads SDK client singleton as the web view code names it; its flags are the ones
 * x2.q_2 holds.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();

    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(jp flag) {
            return x2.q_2.d.c.a(flag);
        }
    }
}
