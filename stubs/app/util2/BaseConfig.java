package app.util2;

/**
 * Stand-in for a bundled library's config base class: built from a value map (nothing reads it back).
 */
public class BaseConfig {
    public BaseConfig(Object values) {
    }
}
