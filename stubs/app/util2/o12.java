package app.util2;

import com.google.crypto.tink.CleartextKeysetHandle;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's keyset parse (a), handed on to Tink.
 */
public final class o12 {
    public static TinkKeysetHandle a(byte[] serializedKeyset) throws GeneralSecurityException {
        return new TinkKeysetHandle(CleartextKeysetHandle.parseFrom(serializedKeyset));
    }
}
