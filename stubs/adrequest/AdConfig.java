package adrequest;

import ads.AdTestDevice;

/** Stand-in for the ads SDK's singleton that holds the test-device helper. */
public final class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final AdTestDevice adTestDevice = new AdTestDevice();
}
