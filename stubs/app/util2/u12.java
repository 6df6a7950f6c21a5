package app.util2;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.Registry;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Stand-in for Tink's Registry: catalogues and key templates by name; wrappers and key managers
 * are registered with Tink's own Registry.
 */
public final class u12 {
    public static final Logger a = Logger.getLogger(u12.class.getName());

    // key templates by name
    public static final Map g = new HashMap();

    public static final Map<String, x02> catalogues = new ConcurrentHashMap<>();

    // getCatalogue
    public static x02 a(String catalogueName) throws GeneralSecurityException {
        x02 catalogue = catalogues.get(catalogueName);
        if (catalogue == null) {
            throw new GeneralSecurityException("no catalogue found for " + catalogueName);
        }
        return catalogue;
    }

    // registerPrimitiveWrapper
    public static void i(PrimitiveWrapper wrapper) throws GeneralSecurityException {
        Registry.registerPrimitiveWrapper(wrapper);
    }

    // registerKeyManager
    public static void g(KeyManager keyManager, boolean newKeyAllowed) throws GeneralSecurityException {
        Registry.registerKeyManager(keyManager, newKeyAllowed);
    }
}
