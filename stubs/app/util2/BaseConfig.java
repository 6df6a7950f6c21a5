package app.util2;

/**
 * Stand-in for a bundled library's config base class: holds the values it is built from.
 */
public class BaseConfig {
    public final Object values;

    public BaseConfig(Object values) {
        this.values = values;
    }
}
