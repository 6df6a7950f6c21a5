package app.util2;

/**
 * Stand-in for a bundled library's consumer callback.
 */
public interface ValueConsumer {
    void accept(Object value);
}
