package app.util2;

/**
 * Stand-in for the ads SDK's ad web view type.
 */
public interface AdWebView {
}
