package app.util2;

/**
 * Stand-in for an ads SDK state type passed to h42.i (type only).
 */
public interface qm0 {
}
