/*
 * Builds the list of impression URLs for a tracked view on a background call. It first asks the
 * tracker's signal provider for view signals. It then walks the URL list and appends those signals
 * as an "ms" query parameter to each URL that passes the tracker's host and path check. URLs that
 * fail the check are logged and passed through unchanged. The call fails with an exception when no
 * signals come back or when the result list ends up empty.
 */
package app.ads.signals;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.util2.SignalProvider;
import wrappers.ViewRef;
import wrappers.ViewUtils;

public final class ImpressionUrlsCallable implements Callable {
    public final ImpressionTracker owner;
    public final List urls;
    public final ViewRef viewRef;

    public ImpressionUrlsCallable(final ImpressionTracker owner, final ArrayList urls, final ViewRef viewRef) {
        this.owner = owner;
        this.urls = urls;
        this.viewRef = viewRef;
    }

    @Override
    public Object call() throws Exception {
        // Stays empty when there is no signal provider, which makes the check below throw.
        String viewSignals = "";

        final ImpressionTracker tracker = owner;
        final List urls = this.urls;
        final ViewRef weakRef = viewRef;

        SignalProvider signalProvider = tracker.signalSource.signalProvider;
        if (signalProvider != null) {
            viewSignals = signalProvider.getViewSignals(tracker.context, (View) ViewUtils.unwrap(weakRef));
        }

        // Both a null result and an empty string from the provider end the call here, before any
        // URL is touched.
        if (TextUtils.isEmpty(viewSignals)) {
            throw new Exception("Failed to get view signals.");
        }

        final List results = new ArrayList();
        // Every URL is added to the results, tagged or not, so the output keeps the input's order
        // and size. For example, three input URLs of which one passes the check give three
        // outputs, with only that one carrying "ms".
        for (final Object obj : urls) {
            Uri uri = (Uri) obj;
            if (!ImpressionTracker.isGoogleUrl(uri, tracker.allowedHosts, tracker.allowedPaths)) {
                z2.AdsLog.debug("Not a Google URL: ".concat(String.valueOf(uri)), null);
            } else {
                uri = ImpressionTracker.appendQueryParam(uri, "ms", viewSignals);
            }
            results.add(uri);
        }

        // Because every input is added, this only triggers when the input list itself was empty.
        if (results.isEmpty()) {
            throw new Exception("Empty impression URLs result.");
        }
        return results;
    }
}
