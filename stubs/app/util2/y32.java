package app.util2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's Tink RegistryConfig: the key type entries it registers.
 */
public final class y32 {
    public static final y32 a = new y32();

    public final List<g92> entries = new ArrayList<>();

    // getEntryList
    public Iterable x() {
        return entries;
    }
}
