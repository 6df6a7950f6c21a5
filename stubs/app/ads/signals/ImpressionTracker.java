package app.ads.signals;

import android.content.Context;
import android.net.Uri;

import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.util2.FutureResult;
import app.util2.FutureUtils;
import app.util2.ResultQueue;
import app.util2.SignalProvider;

/**
 * Stand-in for the ads SDK's signal generator: what the impression code reads from it. The ad
 * script engine that answers requestSignals is not here.
 */
public class ImpressionTracker {
    public static final ArrayList signalKeys = new ArrayList();

    public final SignalSource signalSource;
    public final Context context;
    public final List allowedHosts;
    public final List allowedPaths;
    public final Executor executor;
    public final ResultQueue pendingQueue = new ResultQueue();

    public ImpressionTracker(SignalSource signalSource, Context context, List allowedHosts, List allowedPaths, Executor executor) {
        this.signalSource = signalSource;
        this.context = context;
        this.allowedHosts = allowedHosts;
        this.allowedPaths = allowedPaths;
        this.executor = executor;
    }

    // No script engine: every request fails.
    public FutureResult requestSignals(String function) {
        return new FutureUtils.Wrapped(Futures.immediateFailedFuture(new IllegalStateException("No ad engine for " + function)));
    }

    // True when the host ends with an allowed host and the path contains an allowed path.
    public static boolean isGoogleUrl(Uri uri, List hosts, List paths) {
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        for (Object allowedPath : paths) {
            if (path.contains((String) allowedPath)) {
                for (Object allowedHost : hosts) {
                    if (host.endsWith((String) allowedHost)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Adds name=value; an adurl parameter stays last.
    public static Uri appendQueryParam(Uri uri, String name, String value) {
        String url = uri.toString();
        int index = url.indexOf("&adurl=");
        if (index == -1) {
            index = url.indexOf("?adurl=");
        }
        if (index == -1) {
            return uri.buildUpon().appendQueryParameter(name, value).build();
        }
        return Uri.parse(url.substring(0, index + 1) + name + "=" + Uri.encode(value) + "&" + url.substring(index + 1));
    }

    public static final class SignalSource {
        public final SignalProvider signalProvider;

        public SignalSource(SignalProvider signalProvider) {
            this.signalProvider = signalProvider;
        }
    }
}
