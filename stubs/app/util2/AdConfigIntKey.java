package app.util2;

/**
 * Stand-in for an ads SDK int flag; the same flag type as jp.
 */
public final class AdConfigIntKey extends jp {
    public AdConfigIntKey(int defaultValue) {
        super(defaultValue);
    }
}
