package app.util2;

/**
 * Stand-in for an ads SDK listener of a future's outcome (implemented by its caller).
 */
public interface ro1 {
    // success, with the result
    void b(Object result);

    // failure, with the cause
    void a(Throwable error);
}
