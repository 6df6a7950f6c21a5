package app.util2;

/**
 * Stand-in for an ads SDK error reporter (implemented by its caller).
 */
public interface ErrorReporter {
    void report(Throwable error);
}
