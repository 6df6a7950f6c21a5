package app.util2;

/**
 * Stand-in for an ads SDK integer config flag.
 */
public final class IntConfigFlag extends ConfigFlag {
    public IntConfigFlag(int defaultValue) {
        super(defaultValue);
    }
}
