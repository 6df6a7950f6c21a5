package app.util2;

/**
 * Stand-in for an ads SDK object used as a lock.
 */
public final class LockObject {
}
