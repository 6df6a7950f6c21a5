/*
 * Holds the state restored for a component and the providers registered to save it, both keyed by
 * string. Each restored bundle is handed out once per key, and only after created is set. Each key
 * accepts a single provider.
 */
package app.ui.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;
import v5.Intrinsics;

@SuppressLint({"RestrictedApi"})
public final class SavedStateRegistryController {
    public boolean created;
    public boolean restoreEnabled;
    public Bundle restoredState;
    public final SafeIterableMap<String, SavedStateProvider> providers = new SafeIterableMap<>();

    // Throws until created is set. Each key's bundle is removed as it is read, so a second read
    // returns null, and once the last key is taken the whole state becomes null. With keys a and
    // b, reading a leaves b, and then reading b clears restoredState.
    public final Bundle consumeRestoredStateForKey(String key) {
        if (!this.created) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component".toString());
        }
        Bundle restored = this.restoredState;
        if (restored == null) {
            return null;
        }
        Bundle result = restored.getBundle(key);
        Bundle current = this.restoredState;
        if (current != null) {
            current.remove(key);
        }
        Bundle remaining = this.restoredState;
        if (!(remaining != null && !remaining.isEmpty())) {
            this.restoredState = null;
        }
        return result;
    }

    public final void registerSavedStateProvider(String key, SavedStateProvider savedStateProvider) {
        Intrinsics.checkNotNullParameter(savedStateProvider, "provider");
        // putIfAbsent returns the provider already stored, so a second registration under the same
        // key throws and leaves the first provider in place.
        if (!(this.providers.putIfAbsent(key, savedStateProvider) == null)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered".toString());
        }
    }
}
