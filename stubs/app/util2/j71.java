package app.util2;

/**
 * Stand-in for the ads SDK's ad renderer config: c.n is the adapter's version number.
 */
public final class j71 {
    public final Config c;

    public j71(Config c) {
        this.c = c;
    }

    public static final class Config {
        public final int n;

        public Config(int n) {
            this.n = n;
        }
    }
}
