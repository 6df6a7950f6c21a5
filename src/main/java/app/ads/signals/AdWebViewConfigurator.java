package app.ads.signals;

import android.webkit.WebView;

import adcore.AdManager;
import app.util2.AdConfig;
import app.util2.AdConfigBoolKey;
import app.util2.AdConfigIntKey;

public final class AdWebViewConfigurator {
    public final WebView webView;

    public AdWebViewConfigurator(final WebView webView) {
        this.webView = webView;
        // Config must be initialized before the flags are read.
        AdConfig.initialize(webView.getContext());
        final AdConfigIntKey intKey = AdConfig.webViewIntFlag;
        final AdManager manager = AdManager.instance;
        ((Integer) manager.flags.get(intKey)).intValue();
        final AdConfigBoolKey boolKey = AdConfig.webViewBoolFlag;
        ((Boolean) manager.flags.get(boolKey)).booleanValue();
    }
}
