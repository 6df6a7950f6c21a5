package app.events;

/**
 * Stand-in for a bundled library's marker interface that ObjectPair implements (no members).
 */
public interface CityInfo {
}
