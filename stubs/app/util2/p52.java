package app.util2;

/**
 * Stand-in for Tink's TinkBugException: an unchecked error for input that should never occur.
 */
public final class p52 extends RuntimeException {
    public p52(String message) {
        super(message);
    }
}
