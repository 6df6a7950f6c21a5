package app.ui.savedstate;

import androidx.lifecycle.q_2;

/**
 * Owner type that gives callers its saved-state registry controller.
 */
public interface SavedStateOwner extends q_2 {
    SavedStateRegistryController getSavedStateRegistryController();
}
