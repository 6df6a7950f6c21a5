package app.util2;

/**
 * Stand-in for a bundled library's query task: run by its owner's handler.
 */
public interface Query extends Runnable {
}
