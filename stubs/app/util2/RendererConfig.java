package app.util2;

/**
 * Stand-in for the ads SDK's ad renderer config: config.adapterVersion is the adapter's version
 * number.
 */
public final class RendererConfig {
    public final Config config;

    public RendererConfig(Config config) {
        this.config = config;
    }

    public static final class Config {
        public final int adapterVersion;

        public Config(int adapterVersion) {
            this.adapterVersion = adapterVersion;
        }
    }
}
