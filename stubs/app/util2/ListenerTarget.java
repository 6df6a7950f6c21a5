package app.util2;

/**
 * Stand-in for an ads SDK listener target type (type only).
 */
public class ListenerTarget {
}
