package app.util2;

/**
 * Stand-in for the ads SDK's web view client of one ad web view: made with the view, its settings and
 * a flag.
 */
public final class AdSessionWebViewClient extends AdWebViewClient {
    public AdSessionWebViewClient(AdWebView webView, AdWebViewSettings settings, boolean flag) {
    }
}
