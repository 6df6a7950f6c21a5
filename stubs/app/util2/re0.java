package app.util2;

/**
 * Stand-in for an ads SDK helper object made with a kind number.
 */
public final class re0 {
    public final int kind;

    public re0(int kind) {
        this.kind = kind;
    }
}
