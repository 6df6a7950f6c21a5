/*
 * Lifecycle observer bound to one SavedStateRegistryController. onStateChanged matches only
 * ON_START and ON_STOP, and in both cases it only reads the controller's class without changing
 * any state. Every other event passes through with nothing done.
 */
package app.ui.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import v5.Intrinsics;

public final class SavedStateLifecycleObserver implements LifecycleEventObserver {
    public final SavedStateRegistryController controller;

    public SavedStateLifecycleObserver(SavedStateRegistryController savedStateRegistryController) {
        this.controller = savedStateRegistryController;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        SavedStateRegistryController savedStateRegistryController = this.controller;
        Intrinsics.checkNotNullParameter(savedStateRegistryController, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            savedStateRegistryController.getClass();
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            savedStateRegistryController.getClass();
        }
    }
}
