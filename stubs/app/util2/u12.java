package app.util2;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.Registry;

import java.security.GeneralSecurityException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Stand-in for Tink's Registry: catalogues by name; key templates, wrappers and key managers are
 * Tink's own Registry's.
 */
public final class u12 {
    public static final Logger a = Logger.getLogger(u12.class.getName());

    // key templates by name: the ones registered with Tink (KeyTemplates.get)
    public static final Map g = new AbstractMap<String, i12>() {
        @Override
        public i12 get(Object name) {
            try {
                return new i12(KeyTemplates.get((String) name));
            } catch (GeneralSecurityException e) {
                return null;
            }
        }

        @Override
        public Set<Map.Entry<String, i12>> entrySet() {
            Map<String, i12> all = new HashMap<>();
            for (String name : Registry.keyTemplates()) {
                all.put(name, get(name));
            }
            return all.entrySet();
        }
    };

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
