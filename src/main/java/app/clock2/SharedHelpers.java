package app.clock2;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import x2.y1_2;

import app.util2.ListenerTarget;
import app.util2.TargetCallback;
import app.util2.du0;
import app.util2.TinkKeyTemplate;
import app.util2.OutcomeListener;
import app.util2.KindSource;
import app.util2.BooleanFlag;
import app.util2.TinkRegistry;
import app.util2.ReportingFutureCallback;
import app.util2.ErrorReporter;

public final class SharedHelpers implements TargetCallback, du0 {

    public static boolean inRahukalam;

    // start and end hour of the rahukalam period
    public static float rahukalamStart;
    public static float rahukalamEnd;

    public static final SharedHelpers primary = new SharedHelpers();

    public static final SharedHelpers secondary = new SharedHelpers();

    /**
     * Looks up a key template by name and throws GeneralSecurityException naming the missing entry
     * when none is registered, so the caller never receives null.
     */
    public static TinkKeyTemplate getKeyTemplate(String str) throws GeneralSecurityException {
        Logger logger = TinkRegistry.logger;
        Map map;
        // The map is read while holding the lock on TinkRegistry.class, so that read is serialized
        // with any other code that locks the same class.
        synchronized (TinkRegistry.class) {
            map = Collections.unmodifiableMap(TinkRegistry.keyTemplates);
        }
        TinkKeyTemplate template = (TinkKeyTemplate) map.get(str);
        if (template == null) {
            throw new GeneralSecurityException("cannot find key template: ".concat(str));
        }
        return template;
    }

    public static void addCallback(ListenableFuture future, OutcomeListener listener) {
        // The listener is attached only while BooleanFlag.attachCallbacks is true; otherwise the
        // future completes with no callback.
        if (((Boolean) BooleanFlag.attachCallbacks.get()).booleanValue()) {
            Futures.addCallback(FluentFuture.from(future), new ReportingFutureCallback(null, listener, false),
                    MoreExecutors.directExecutor());
        }
    }

    public static int getCode(KindSource source) {
        // Returns 7 when kindOf yields 1 or 2 (kind 0 or 1) and 23 for every other result.
        int kind = e0.KindReader.kindOf(source) - 1;
        if (kind != 0 && kind != 1) {
            return 23;
        }
        return 7;
    }

    public static void addCallbackWithListener(ListenableFuture future, ErrorReporter reporter, OutcomeListener listener, boolean z) {
        if (((Boolean) BooleanFlag.attachCallbacks.get()).booleanValue()) {
            Futures.addCallback(FluentFuture.from(future), new ReportingFutureCallback(reporter, listener, z),
                    MoreExecutors.directExecutor());
        }
    }

    @Override
    public void run(Object obj, x3.CallbackArgument arg) {
        ListenerTarget target = (ListenerTarget) obj;
    }

    @Override
    public y1_2 zza_2() {
        return null;
    }

}
