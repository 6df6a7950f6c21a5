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
public final class TinkRegistry {
    public static final Logger logger = Logger.getLogger(TinkRegistry.class.getName());

    // key templates by name: the ones registered with Tink (KeyTemplates.get)
    public static final Map keyTemplates = new AbstractMap<String, TinkKeyTemplate>() {
        @Override
        public TinkKeyTemplate get(Object name) {
            try {
                return new TinkKeyTemplate(KeyTemplates.get((String) name));
            } catch (GeneralSecurityException e) {
                return null;
            }
        }

        @Override
        public Set<Map.Entry<String, TinkKeyTemplate>> entrySet() {
            Map<String, TinkKeyTemplate> all = new HashMap<>();
            for (String name : Registry.keyTemplates()) {
                all.put(name, get(name));
            }
            return all.entrySet();
        }
    };

    /**
     * Nothing in this stub fills this map, so getCatalogue throws for every name until a caller
     * puts a catalogue here; Tink's own map is private and filled through Registry.addCatalogue.
     */
    public static final Map<String, Catalogue> catalogues = new ConcurrentHashMap<>();

    public static Catalogue getCatalogue(String catalogueName) throws GeneralSecurityException {
        Catalogue catalogue = catalogues.get(catalogueName);
        if (catalogue == null) {
            throw new GeneralSecurityException("no catalogue found for " + catalogueName);
        }
        return catalogue;
    }

    public static void registerPrimitiveWrapper(PrimitiveWrapper wrapper) throws GeneralSecurityException {
        Registry.registerPrimitiveWrapper(wrapper);
    }

    public static void registerKeyManager(KeyManager keyManager, boolean newKeyAllowed) throws GeneralSecurityException {
        Registry.registerKeyManager(keyManager, newKeyAllowed);
    }
}
