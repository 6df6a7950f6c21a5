package app.util2;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.PrimitiveWrapper;

/**
 * Stand-in for a Tink Catalogue, as the ads SDK uses it: its primitive wrapper and key manager.
 */
public interface Catalogue {
    PrimitiveWrapper getPrimitiveWrapper();

    KeyManager getKeyManager();
}
