package app.util2;

import android.webkit.WebViewClient;

/**
 * Stand-in for the ads SDK's ad web view client.
 */
public class ta0 extends WebViewClient {
}
