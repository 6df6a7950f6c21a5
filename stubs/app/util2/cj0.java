package app.util2;

/**
 * Stand-in for an ads SDK callback interface: runs with a target and an argument.
 */
public interface cj0 {
    void a(Object target, x3.a_2 arg);
}
