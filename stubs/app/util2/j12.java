package app.util2;

import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's KeysetHandle; handed on to Tink.
 */
public final class j12 {
    public final KeysetHandle handle;

    public j12(KeysetHandle handle) {
        this.handle = handle;
    }

    public static j12 a(l92 keyset) throws GeneralSecurityException {
        return new j12(CleartextKeysetHandle.fromKeyset(keyset.keyset));
    }

    // getPrimitive: built by the key managers and the wrapper registered for the class
    public Object c(Class primitiveClass) throws GeneralSecurityException {
        return handle.getPrimitive(primitiveClass);
    }
}
