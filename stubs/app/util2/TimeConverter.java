package app.util2;

/**
 * Stand-in for an ads SDK interface: maps one time value to another.
 */
public interface TimeConverter {
    long convert(long value);
}
