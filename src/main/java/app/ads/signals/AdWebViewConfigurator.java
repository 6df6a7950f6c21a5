/*
 * Reads two WebView-related flag values from the shared ad client while the configurator is being
 * constructed. AdConfig is initialized with the WebView's context before any flag is looked up.
 */
package app.ads.signals;

import android.webkit.WebView;

import app.util2.AdConfig;
import app.util2.IntConfigFlag;
import app.util2.ConfigFlag;
import x2.AdClient;

public final class AdWebViewConfigurator {
    public final WebView webView;

    public AdWebViewConfigurator(final WebView webView) {
        this.webView = webView;
        // Initialization must run before the flag keys below are read from AdConfig.
        AdConfig.initialize(webView.getContext());
        final IntConfigFlag intKey = AdConfig.webViewIntFlag;
        final AdClient manager = AdClient.instance;
        ((Integer) manager.flags.get(intKey)).intValue();
        final ConfigFlag boolKey = AdConfig.webViewBoolFlag;
        ((Boolean) manager.flags.get(boolKey)).booleanValue();
    }
}
