package app.util2;

/**
 * Stand-in for an ads SDK listener of a future's outcome (implemented by its caller).
 */
public interface OutcomeListener {
    // success, with the result
    void onSuccess(Object result);

    // failure, with the cause
    void onFailure(Throwable error);
}
