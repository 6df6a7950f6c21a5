/*
 * Lifecycle owner that also exposes the SavedStateRegistryController that holds its saved state.
 */
package app.ui.savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistryController getSavedStateRegistryController();
}
