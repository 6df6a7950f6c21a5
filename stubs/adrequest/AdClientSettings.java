package adrequest;

import adconfig.RequestSettings;

/** Stand-in for the ads SDK's client singleton holding the request configuration. */
public final class AdClientSettings {
    private static final AdClientSettings INSTANCE = new AdClientSettings();
    public final RequestSettings requestSettings = new RequestSettings();

    public static AdClientSettings get() {
        return INSTANCE;
    }
}
