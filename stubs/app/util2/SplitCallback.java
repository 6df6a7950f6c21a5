package app.util2;

/**
 * Stand-in for the separator test of the bundled Guava Splitter: true for a separator character.
 */
public interface SplitCallback {
    boolean matches(char c);
}
