package app.provider;

/**
 * Stand-in for the settings a ContextProviderFactory is given (a library type: only named as a
 * parameter).
 */
public interface CityInfo {
}
