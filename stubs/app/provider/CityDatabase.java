package app.provider;

/**
 * Stand-in for the database handle a ContextProviderFactory builds (a library type: only named as
 * the factory's result).
 */
public interface CityDatabase {
}
