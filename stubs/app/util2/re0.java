package app.util2;

/**
 * Stand-in for an ads SDK helper object made with a kind number.
 */
public final class re0 {
    public re0(int kind) {
    }
}
