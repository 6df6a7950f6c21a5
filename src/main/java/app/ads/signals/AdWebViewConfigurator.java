package app.ads.signals;

import android.webkit.WebView;

import app.util2.AdConfig;
import app.util2.gp;
import app.util2.jp;
import x2.q_2;

public final class AdWebViewConfigurator {
    public final WebView webView;

    public AdWebViewConfigurator(final WebView webView) {
        this.webView = webView;
        // Config must be initialized before the flags are read.
        AdConfig.initialize(webView.getContext());
        final gp intKey = AdConfig.webViewIntFlag;
        final q_2 manager = q_2.d;
        ((Integer) manager.c.a(intKey)).intValue();
        final jp boolKey = AdConfig.webViewBoolFlag;
        ((Boolean) manager.c.a(boolKey)).booleanValue();
    }
}
