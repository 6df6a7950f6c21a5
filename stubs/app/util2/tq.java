package app.util2;

/**
 * Stand-in for an ads SDK boolean flag (c); no config server here, so it holds its default, off,
 * until set.
 */
public final class tq {
    public static final tq c = new tq(Boolean.FALSE);

    public volatile Object value;

    public tq(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
