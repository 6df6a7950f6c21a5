/*
 * Tests the impression-URL signal steps. ImpressionUrlsCallable adds view signals to URLs whose
 * host and path match the tracker's allow lists. PublisherSignalsFunction asks the tracker for
 * publisher signals and adds them as a query parameter. Both tests use one tracker built by
 * tracker(), which records every requested function name and runs its work on a direct executor,
 * so each returned future is already complete.
 */
package app.ads.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.google.common.util.concurrent.MoreExecutors;

import app.util2.FutureResult;
import app.util2.FutureUtils;

@RunWith(RobolectricTestRunner.class)
public class SignalsTest {

    /**
     * Matches both the host suffix and the path prefix given to the tracker, so it is the URL that
     * gets signals.
     */
    static final Uri AD = Uri.parse("https://ad.doubleclick.net/pagead/adview?ai=1");
    /**
     * Same path as AD but a host outside the allowed suffix, so it must come back as the very same
     * object.
     */
    static final Uri OTHER = Uri.parse("https://example.com/pagead/adview?ai=1");

    /**
     * The signal source returns viewSignals followed by the view's tag, so "ms" with tag "v"
     * yields "msv". Every name passed to requestSignals is added to requested, so a test can check
     * which calls were made.
     */
    static ImpressionTracker tracker(String viewSignals, List<String> requested) {
        Context context = RuntimeEnvironment.getApplication();
        return new ImpressionTracker(new ImpressionTracker.SignalSource((c, view) -> viewSignals + view.getTag()),
                context, List.of(".doubleclick.net"), List.of("/pagead/adview"), MoreExecutors.directExecutor()) {
            @Override
            public FutureResult requestSignals(String function) {
                requested.add(function);
                try {
                    // A fixed "nas" value, checked again after PublisherSignalsFunction has added
                    // it to the URL.
                    return FutureUtils.immediateFuture(new JSONObject().put("nas", "n1"));
                } catch (Exception e) {
                    // JSONObject.put declares a checked JSONException, which cannot happen with
                    // this literal key.
                    throw new AssertionError(e);
                }
            }
        };
    }

    @Test
    public void impressionUrlsGetViewSignalsOnlyWhereAllowed() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag("v");
        ImpressionTracker tracker = tracker("ms", new ArrayList<>());
        List urls = (List) new ImpressionUrlsCallable(tracker, new ArrayList<>(List.of(AD, OTHER)), new wrapping.ViewUtils(view)).call();
        // The allowed URL is rebuilt with the view signal value "msv", the prefix followed by the
        // tag.
        assertEquals("msv", ((Uri) urls.get(0)).getQueryParameter("ms"));
        assertSame(OTHER, urls.get(1));
        try {
            // An empty URL list is reported as an error rather than returned as an empty result.
            new ImpressionUrlsCallable(tracker, new ArrayList<>(), new wrapping.ViewUtils(view)).call();
            fail();
        } catch (Exception e) {
            assertEquals("Empty impression URLs result.", e.getMessage());
        }
        try {
            // A source built from null cannot give signals, and the callable reports this with its
            // own message.
            new ImpressionUrlsCallable(new ImpressionTracker(new ImpressionTracker.SignalSource(null), null, null, null, null),
                    new ArrayList<>(List.of(AD)), new wrapping.ViewUtils(view)).call();
            fail();
        } catch (Exception e) {
            assertEquals("Failed to get view signals.", e.getMessage());
        }
    }

    @Test
    public void publisherSignalsAreRequestedAndAddedToTheUrls() throws Exception {
        List<String> requested = new ArrayList<>();
        ImpressionTracker tracker = tracker("ms", requested);
        // get() does not block, because the direct executor has already completed the chain.
        List urls = (List) new PublisherSignalsFunction(tracker).apply(new ArrayList<>(List.of(AD, OTHER))).get();
        // Exactly one request is made for two URLs, and only the allowed one receives the value.
        assertEquals(List.of("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"), requested);
        assertEquals("n1", ((Uri) urls.get(0)).getQueryParameter("nas"));
        assertSame(OTHER, urls.get(1));
        // A JSON object without a "nas" entry is mapped to the empty string.
        assertEquals("", NasValueExtractor.instance.apply(new JSONObject()));
    }
}
