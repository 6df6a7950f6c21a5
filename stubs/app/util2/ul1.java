package app.util2;

/**
 * Stand-in for the ads SDK's mediation adapter exception.
 */
public class ul1 extends Exception {
    public ul1(Throwable cause) {
        super(cause);
    }
}
