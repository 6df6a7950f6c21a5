package app.util2;

/**
 * Stand-in for the ads SDK's web view client of one ad web view: made with the view, its settings and
 * a flag.
 */
public final class ib0 extends ta0 {
    public ib0(ya0 webView, yl settings, boolean flag) {
    }
}
