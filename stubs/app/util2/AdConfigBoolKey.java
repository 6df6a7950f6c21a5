package app.util2;

/**
 * Stand-in for an ads SDK boolean flag; the same flag type as jp.
 */
public final class AdConfigBoolKey extends jp {
    public AdConfigBoolKey(boolean defaultValue) {
        super(defaultValue);
    }
}
