package app.util2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.crypto.tink.CleartextKeysetHandle;

import java.security.GeneralSecurityException;
import java.util.concurrent.Executor;

/**
 * Stand-in for two library statics under one name: Tink's keyset parse (a) and Guava's
 * Futures.addCallback (o); both handed on to those libraries.
 */
public final class o12 {
    public static TinkKeysetHandle a(byte[] serializedKeyset) throws GeneralSecurityException {
        return new TinkKeysetHandle(CleartextKeysetHandle.parseFrom(serializedKeyset));
    }

    public static void o(ListenableFuture future, FutureCallback callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }
}
