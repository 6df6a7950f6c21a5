package app.util2;

/**
 * Stand-in for an ads SDK integer config flag.
 */
public final class gp extends jp {
    public gp(int defaultValue) {
        super(defaultValue);
    }
}
