package app.events;

/**
 * Stand-in for a bundled library's marker interface that SplitRequest implements (no members).
 */
public interface Request {
}
