package app.util2;

/**
 * Stand-in for an ads SDK object that so0.e runs (l).
 */
public interface xm0 {
    void l();
}
