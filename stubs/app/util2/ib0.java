package app.util2;

/**
 * Stand-in for the ads SDK's web view client of one ad web view: holds the view, its settings and
 * the flag it is made with.
 */
public final class ib0 extends ta0 {
    public final ya0 webView;
    public final yl settings;
    public final boolean flag;

    public ib0(ya0 webView, yl settings, boolean flag) {
        this.webView = webView;
        this.settings = settings;
        this.flag = flag;
    }
}
