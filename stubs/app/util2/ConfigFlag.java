package app.util2;

/**
 * Stand-in for an ads SDK config flag: the value used while no other value is set.
 */
public class ConfigFlag {
    public final Object defaultValue;

    public ConfigFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
