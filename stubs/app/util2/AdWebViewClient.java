package app.util2;

import android.webkit.WebViewClient;

/**
 * Stand-in for the ads SDK's ad web view client.
 */
public class AdWebViewClient extends WebViewClient {
}
