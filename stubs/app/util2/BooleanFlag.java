package app.util2;

/**
 * Stand-in for an ads SDK boolean flag (attachCallbacks); no config server here, so it holds its
 * default, off, until set.
 */
public final class BooleanFlag {
    public static final BooleanFlag attachCallbacks = new BooleanFlag(Boolean.FALSE);

    public volatile Object value;

    public BooleanFlag(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
