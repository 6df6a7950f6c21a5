package x2;

import app.util2.ClientUtils;

/**
 * Stand-in for the ads SDK client holder: its client utilities.
 */
public final class AdClientHolder {
    public static final AdClientHolder instance = new AdClientHolder();

    public final ClientUtils clientUtils = new ClientUtils();
}
