package app.util2;

/**
 * Stand-in for the ads SDK's mediation adapter exception.
 */
public class MediationAdapterException extends Exception {
    public MediationAdapterException(Throwable cause) {
        super(cause);
    }
}
