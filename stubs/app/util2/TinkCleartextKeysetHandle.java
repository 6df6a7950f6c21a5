package app.util2;

import com.google.crypto.tink.CleartextKeysetHandle;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's keyset parse (CleartextKeysetHandle.parseFrom), handed on to Tink.
 */
public final class TinkCleartextKeysetHandle {
    public static TinkKeysetHandle parseFrom(byte[] serializedKeyset) throws GeneralSecurityException {
        return new TinkKeysetHandle(CleartextKeysetHandle.parseFrom(serializedKeyset));
    }
}
