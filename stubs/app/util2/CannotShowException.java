package app.util2;

/**
 * Stand-in for the ads SDK's "cannot show" exception.
 */
public class CannotShowException extends Exception {
    public CannotShowException(Throwable cause) {
        super(cause);
    }
}
