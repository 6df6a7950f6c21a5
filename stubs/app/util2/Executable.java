package app.util2;

/**
 * Stand-in for a bundled library's task interface.
 */
public interface Executable {
    void execute();
}
