package app.util2;

/**
 * Stand-in for an ads SDK marker interface.
 */
public interface jn2 {
}
