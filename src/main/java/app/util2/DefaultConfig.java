/*
 * Builds a BaseConfig from the values returned by Defaults.create().
 */
package app.util2;

public final class DefaultConfig extends BaseConfig {
    public DefaultConfig() { super(Defaults.create()); }

    public DefaultConfig(final int value) { super(Defaults.create()); }
}
