package app.ui.savedstate;

import androidx.lifecycle.j_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.q_2;
import v5.c_2;

/**
 * Lifecycle observer bound to a single saved-state controller for its whole life.
 */
public final class SavedStateLifecycleObserver implements o_2 {
    public final SavedStateRegistryController controller;

    public SavedStateLifecycleObserver(SavedStateRegistryController savedStateRegistryController) {
        this.controller = savedStateRegistryController;
    }

    @Override
    public final void a(q_2 owner, j_2 event) {
        SavedStateRegistryController savedStateRegistryController = this.controller;
        c_2.d(savedStateRegistryController, "this$0");
        // Only start and stop touch the controller; a null controller throws on those events
        // alone.
        if (event == j_2.ON_START) {
            savedStateRegistryController.getClass();
            return;
        }
        if (event == j_2.ON_STOP) {
            savedStateRegistryController.getClass();
        }
    }
}
