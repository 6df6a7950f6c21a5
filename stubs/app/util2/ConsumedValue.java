package app.util2;

/**
 * Stand-in for the value type a bundled library's ValueConsumer accepts (type only).
 */
public interface ConsumedValue {
}
