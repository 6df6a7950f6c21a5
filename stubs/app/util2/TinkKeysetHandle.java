package app.util2;

import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's KeysetHandle; handed on to Tink.
 */
public final class TinkKeysetHandle {
    public final KeysetHandle handle;

    public TinkKeysetHandle(KeysetHandle handle) {
        this.handle = handle;
    }

    public static TinkKeysetHandle fromKeyset(TinkKeyset keyset) throws GeneralSecurityException {
        return new TinkKeysetHandle(CleartextKeysetHandle.fromKeyset(keyset.keyset));
    }

    // Built by the key managers and the wrapper registered for the class.
    public Object getPrimitive(Class primitiveClass) throws GeneralSecurityException {
        return handle.getPrimitive(primitiveClass);
    }
}
