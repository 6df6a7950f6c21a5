package app.util2;

/**
 * Stand-in for an ads SDK error reporter (implemented by its caller).
 */
public interface wo1 {
    void a(Throwable error);
}
