/*
 * Turns a list of impression URLs into a future result. It asks the tracker for publisher
 * custom-rendered impression signals, then hands the signals and the URLs to
 * SignalsToUrlsFunction. That step runs asynchronously on the tracker's executor.
 */
package app.ads.signals;

import java.util.ArrayList;

import app.util2.FutureResult;
import app.util2.FutureUtils;
import app.util2.SignalTransformer;

public final class PublisherSignalsFunction implements SignalTransformer {
    public final ImpressionTracker owner;

    public PublisherSignalsFunction(final ImpressionTracker owner) {
        this.owner = owner;
    }

    @Override
    public FutureResult apply(final Object obj) {
        final ImpressionTracker impressionTracker = owner;
        // The incoming object must be an ArrayList of URLs; any other type throws
        // ClassCastException here.
        final ArrayList urls = (ArrayList) obj;
        return FutureUtils.transformAsync(impressionTracker.requestSignals(
                "google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"),
                new SignalsToUrlsFunction(impressionTracker, urls), impressionTracker.executor);
    }
}
