package app.ads.signals;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util2.FutureResult;
import app.util2.FutureUtils;
import app.util2.SignalTransformer;

/**
 * Stand-in for the ads SDK step that adds the native ad signal ("nas") of a signals object to the
 * allowed URLs of a list.
 */
public final class SignalsToUrlsFunction implements SignalTransformer {
    public final ImpressionTracker tracker;
    public final ArrayList urls;

    public SignalsToUrlsFunction(ImpressionTracker tracker, ArrayList urls) {
        this.tracker = tracker;
        this.urls = urls;
    }

    @Override
    public FutureResult apply(Object signals) {
        String nas = (String) NasValueExtractor.instance.apply(signals);
        List result = new ArrayList();
        for (Object obj : urls) {
            Uri uri = (Uri) obj;
            if (!TextUtils.isEmpty(nas) && ImpressionTracker.isGoogleUrl(uri, tracker.allowedHosts, tracker.allowedPaths)) {
                uri = ImpressionTracker.appendQueryParam(uri, "nas", nas);
            }
            result.add(uri);
        }
        return FutureUtils.immediateFuture(result);
    }
}
