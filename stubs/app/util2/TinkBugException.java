package app.util2;

/**
 * Stand-in for Tink's TinkBugException: an unchecked error for input that should never occur.
 */
public final class TinkBugException extends RuntimeException {
    public TinkBugException(String message) {
        super(message);
    }
}
