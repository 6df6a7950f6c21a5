package app.util2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's Tink RegistryConfig: the key type entries it registers.
 */
public final class RegistryConfig {
    public static final RegistryConfig instance = new RegistryConfig();

    public final List<KeyTypeEntry> entries = new ArrayList<>();

    public Iterable getEntryList() {
        return entries;
    }
}
