package app.util2;

/**
 * Stand-in for the ads SDK's "cannot show" exception.
 */
public class gr0 extends Exception {
    public gr0(Throwable cause) {
        super(cause);
    }
}
