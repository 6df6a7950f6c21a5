package app.util2;

/**
 * Stand-in for an ads SDK listener interface.
 */
public interface so0 {
    void e(Object o);
}
